/*
 * Builds handshake and reply frames, and tracks commands that were sent and not yet answered, in a
 * map keyed by message id. The factory methods are static and keep no state. The map belongs to
 * the single instance, which is made when first asked for, and its methods synchronize on that
 * instance so threads can share it. A second command with the same id replaces the first in the
 * map.
 */
package com.calrelix.push.message;

import com.calrelix.push.config.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the protocol's own messages and keeps the commands sent to the push server until the
 * server answers them by id.
 */
public class PushMessageManager {

    private static PushMessageManager sInstance;

    private final Map<Integer, PushMessage> mSentMessages = new HashMap<Integer, PushMessage>();

    /**
     * Synchronized so that two threads on first use cannot make two instances, each with its own
     * map.
     */
    public static synchronized PushMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushMessageManager();
        }
        return sInstance;
    }

    /**
     * The handshake registers this device's push id and the account with the server.
     */
    public static PushMessage genShakeHandMessage(String account) {
        // The params hold the device id from Configuration for this account, no message, and the
        // account. Every handshake uses the same connect id.
        return new PushMessage(PushMessageConstant.MESSAGE_ID_CONNECT, PushMessage.TYPE_COMMAND,
                new PushMessage.Params(Configuration.getPushDeviceId(account), null, account));
    }

    public static PushMessage createResponseMessage(int id) {
        // Params are null: a reply carries only the id and the type.
        return new PushMessage(id, PushMessage.TYPE_RESPONSE, null);
    }

    public static boolean isShakeHandReceiveMessage(PushMessage message) {
        // A message counts as the handshake answer when it is a response and carries the connect
        // id.
        return message.getType() == PushMessage.TYPE_RESPONSE
                && message.getId() == PushMessageConstant.MESSAGE_ID_CONNECT;
    }

    public synchronized void addSentMessage(PushMessage message) {
        mSentMessages.put(message.getId(), message);
    }

    public synchronized void removeSentMessage(int id) {
        // An id that is not in the map is ignored.
        mSentMessages.remove(id);
    }

    public synchronized void clearAllSentMessage() {
        mSentMessages.clear();
    }
}
