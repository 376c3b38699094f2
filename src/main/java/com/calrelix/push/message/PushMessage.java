/*
 * Holds one push frame and converts it to and from JSON with Gson, which maps the private fields
 * id, type, reason and params by name. fromJson builds a message without calling the constructor,
 * so fields missing from the text stay at 0 or null. reason has no setter and no constructor
 * argument, so only parsed messages carry a value, and frames made here write it as 0. A new Gson
 * is made for each conversion.
 */
package com.calrelix.push.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * One frame of the push protocol, sent as JSON text:
 * {"id":1,"type":0,"reason":0,"params":{"device":"...","message":"...","account":"..."}}.
 * type 0 is a command (the handshake is the command with id MESSAGE_ID_CONNECT), type 1 answers
 * the command with the same id, type 2 is a notice whose reason says why it was sent.
 */
public class PushMessage {

    public static final int TYPE_COMMAND = 0;
    public static final int TYPE_RESPONSE = 1;

    /**
     * PushMessageManager keys sent commands by this id, and answers refer back to it.
     */
    private int id;

    private int type;

    private int reason;

    /**
     * When params is null, as in reply frames, it is left out of the JSON, because Gson skips null
     * fields by default.
     */
    private Params params;

    public static class Params {
        /** the push device id the command is meant for (device UUID + account) */
        private String device;
        /** the command's content, for the parent app a JSON text {"cmd":...,"body":...} */
        private String message;
        /** the account a handshake registers */
        private String account;

        public Params(String device, String message, String account) {
            this.device = device;
            this.message = message;
            this.account = account;
        }

        public String getDevice() {
            return device;
        }

        public String getMessage() {
            return message;
        }
    }

    public PushMessage(int id, int type, Params params) {
        this.id = id;
        this.type = type;
        this.params = params;
    }

    /**
     * Returns null when the text is not a JSON object.
     */
    public static PushMessage fromJson(String json) {
        try {
            return new Gson().fromJson(json, PushMessage.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getReason() {
        return reason;
    }

    public Params getParams() {
        return params;
    }
}
