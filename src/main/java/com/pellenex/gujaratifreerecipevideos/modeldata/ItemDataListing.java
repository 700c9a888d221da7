/*
 * Holds the string fields of one listing; every field starts null and the setters take any value,
 * null included. The list and favourites code fill only the id and name.
 */
package com.pellenex.gujaratifreerecipevideos.modeldata;

public class ItemDataListing {

	/**
	 * The listing's p_id as the server sends it. It is kept as text and is also the favourites
	 * table's id column and the value passed in Constant.LISTING_MC_H_IDD.
	 */
	private String h_id;
	/**
	 * The server's place_name; it is the text shown in the list rows and stored in the favourites
	 * name column.
	 */
	private String hotel_name;
	private String hotel_image;
	private String hotel_video;
	private String hotel_description;
	private String hotel_map_latitude;
	private String hotel_map_longitude;
	private String hotel_Address;
	private String hotel_email;
	private String hotel_phone;
	private String hotel_website;
	private String hotel_rating;

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public String getHotel_name() {
		return hotel_name;
	}

	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	public String getHotel_image() {
		return hotel_image;
	}

	public void setHotel_image(String hotel_image) {
		this.hotel_image = hotel_image;
	}

	public String getHotel_video() {
		return hotel_video;
	}

	public void setHotel_video(String hotel_video) {
		this.hotel_video = hotel_video;
	}

	public String getHotel_description() {
		return hotel_description;
	}

	public void setHotel_description(String hotel_description) {
		this.hotel_description = hotel_description;
	}

	public void setHotel_map_latitude(String hotel_map_latitude) {
		this.hotel_map_latitude = hotel_map_latitude;
	}

	public void setHotel_map_longitude(String hotel_map_longitude) {
		this.hotel_map_longitude = hotel_map_longitude;
	}

	public void setHotel_Address(String hotel_Address) {
		this.hotel_Address = hotel_Address;
	}

	public void setHotel_email(String hotel_email) {
		this.hotel_email = hotel_email;
	}

	public void setHotel_phone(String hotel_phone) {
		this.hotel_phone = hotel_phone;
	}

	public void setHotel_website(String hotel_website) {
		this.hotel_website = hotel_website;
	}

	public void setHotel_rating(String hotel_rating) {
		this.hotel_rating = hotel_rating;
	}
}
