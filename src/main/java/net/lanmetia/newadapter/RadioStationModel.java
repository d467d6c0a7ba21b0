/*
 * Holds one station as values that can only be read: each field is private with a getter and has
 * no setter, and the class declares no constructor, so only the implicit no-argument one exists.
 * Unset strings stay null, and an unset position stays 0.
 */
package net.lanmetia.newadapter;

/**
 * One station of radiolist/<project>/stations, filled from the database by field name. position
 * orders the list; every other value is a string.
 */
public class RadioStationModel {
    /**
     * The only number. The other values, flags included, are strings.
     */
    private int position;
    private String id, name, slogan, image, description, address;
    /**
     * Same names as the player's STREAMS extras, tried from 1 to 5.
     */
    private String stream1, stream2, stream3, stream4, stream5;
    /**
     * facebookid and twitterid have no entry in the player's LINKS, so they add no button there.
     */
    private String facebook, facebookid, twitter, twitterid, instagram, youtube, website, donation;
    /**
     * mobile and phone may hold several numbers separated by ';'.
     */
    private String contact_email, request_email, mobile, phone;
    /**
     * Flags are the text "true" or something else. The player shows a button only for exactly
     * "true". status_enable is not among the player's ENABLES.
     */
    private String schedule_enable, dj_enable, chat_enable, status_enable;

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getStream1() {
        return stream1;
    }

    public String getStream2() {
        return stream2;
    }

    public String getStream3() {
        return stream3;
    }

    public String getStream4() {
        return stream4;
    }

    public String getStream5() {
        return stream5;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTwitterid() {
        return twitterid;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getWebsite() {
        return website;
    }

    public String getDonation() {
        return donation;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getRequest_email() {
        return request_email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchedule_enable() {
        return schedule_enable;
    }

    public String getDj_enable() {
        return dj_enable;
    }

    public String getChat_enable() {
        return chat_enable;
    }

    public String getStatus_enable() {
        return status_enable;
    }
}
