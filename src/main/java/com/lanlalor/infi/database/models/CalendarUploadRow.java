/*
 * Holds the strings describing one calendar event for upload, all set once by the constructor. The
 * constructor takes no title parameter; title receives the same value as event_title, so the two
 * always match.
 */
package com.lanlalor.infi.database.models;

public class CalendarUploadRow {

    private String temp_id;
    private String unique_device_id;
    private String device_media_id;
    private String calendar_id;
    private String event_start;
    private String event_end;

    private String title;
    private String event_title;
    private String address;
    private String content;
    private String content_type;

    /**
     * Takes ten values in field order, with title left out.
     */
    public CalendarUploadRow(String temp_id, String unique_device_id, String device_media_id, String calendar_id, String event_start, String event_end, String event_title, String address, String content, String content_type) {
        this.temp_id = temp_id;
        this.unique_device_id = unique_device_id;
        this.device_media_id = device_media_id;
        this.calendar_id = calendar_id;
        this.event_start = event_start;
        this.event_end = event_end;
        this.event_title = event_title;
        this.address = address;
        this.content = content;
        this.content_type = content_type;

        this.title = event_title;
    }
}
