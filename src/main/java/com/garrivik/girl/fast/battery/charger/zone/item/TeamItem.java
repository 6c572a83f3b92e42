/*
 * Holds records of fourteen text fields in the nested AllPlayerData class, with two static lists
 * of such records that are shared across the process. Each record starts with every field set to
 * the empty string and is filled through its setters. The static setters replace a whole list with
 * the one they are given, and the static getters hand back that same list. The outer class only
 * groups the nested one and has no members of its own.
 */
package com.garrivik.girl.fast.battery.charger.zone.item;

import java.util.ArrayList;

public class TeamItem {
	public static class AllPlayerData {

		/**
		 * Package-private fields, so code in the same package can read or write them without the
		 * accessors.
		 */
		String AppName,PkgName,AppIcon,TeamName,PlayerName,PlayerIcon,TeamName_one,TeamName_two,TeamIcon_one,
		TeamIcon_two,Date,Venue, Time, Result;


		/**
		 * Both lists are static, so every record and caller shares one pair of lists, and each
		 * starts empty.
		 */
		public static ArrayList<AllPlayerData> player_link_data= new ArrayList<AllPlayerData>();
		public static ArrayList<AllPlayerData> front_link_data= new ArrayList<AllPlayerData>();

		/**
		 * Sets every field to the empty string, so a getter returns "" rather than null until its
		 * setter runs.
		 */
		public AllPlayerData(){
			AppName="";
			PkgName="";
			AppIcon="";
			TeamName="";
			PlayerName="";
			PlayerIcon="";
			TeamName_one="";
			TeamName_two="";
			TeamIcon_one="";
			TeamIcon_two="";
			Date="";
			Venue = "";
			Time = "";
			Result = "";
		}

		/**
		 * Stores the caller's list object itself rather than a copy, so any later change the
		 * caller makes to that list shows through getLinkData.
		 */
		public static void setLinkData(ArrayList<AllPlayerData> Data_array){
			front_link_data = Data_array;
		}

		public static ArrayList<AllPlayerData> getLinkData(){
			return front_link_data ;
		}

		public static ArrayList<AllPlayerData> getAllLinkData(){
			return player_link_data;
		}

		/**
		 * Like setLinkData, keeps the passed reference, which getAllLinkData then returns
		 * unchanged.
		 */
		public static void setAllLinkData(ArrayList<AllPlayerData> Data_array){
			player_link_data = Data_array;
		}

		public String getAppIcon() {
			return AppIcon;
		}

		public String getPkgName() {
			return PkgName;
		}

		public String getAppName() {
			return AppName;
		}

		public String getPlayerIcon() {
			return PlayerIcon;
		}

		public String getPlayerName() {
			return PlayerName;
		}

		public String getTeamName() {
			return TeamName;
		}

		public String getTeamName_One() {
			return TeamName_one;
		}

		public String getTeamName_Two() {
			return TeamName_two;
		}

		public String getTeamIcon_One() {
			return TeamIcon_one;
		}

		public String getTeamIcon_Two() {
			return TeamIcon_two;
		}

		public String getDate() {
			return Date;
		}

		public String getVenue() {
			return Venue;
		}

		public String getTime() {
			return Time;
		}		

		public String getResult() {
			return Result;
		}

		public void setAppName(String appName) {
			AppName = appName;
		}
		
		public void setPlayerIcon(String playerIcon) {
			PlayerIcon = playerIcon;
		}

		public void setPlayerName(String playerName) {
			PlayerName = playerName;
		}

		public void setTeamName(String teamName) {
			TeamName = teamName;
		}

		public void setTeamName_One(String teamName_One) {
			TeamName_one = teamName_One;
		}

		public void setTeamName_Two(String teamName_Two) {
			TeamName_two = teamName_Two;
		}

		public void setTeamIcon_One(String teamIcon_One) {
			TeamIcon_one = teamIcon_One;
		}

		public void setTeamIcon_Two(String teamIcon_Two) {
			TeamIcon_two = teamIcon_Two;
		}

		public void setDate(String date) {
			Date = date;
		}

		public void setVenue(String venue) {
			Venue = venue;
		}

		public void setTime(String time) {
			Time = time;
		}		

		public void setResult(String result) {
			Result = result;
		}

		public void setPkgName(String pkgName) {
			PkgName = pkgName;
		}

		public void setAppIcon(String appIcon) {
			AppIcon = appIcon;
		}

	}	
}
