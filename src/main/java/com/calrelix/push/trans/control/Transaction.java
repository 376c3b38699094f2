/*
 * Keeps a static queue of pending transactions, guarded by its own monitor, and enqueues the
 * push-server-info request. Enqueueing ignores null and duplicates, starts the network thread if
 * the queue is empty and the thread is not running, then wakes threads waiting on the queue.
 */
package com.calrelix.push.trans.control;

import android.os.Handler;
import android.text.TextUtils;

import com.calrelix.push.PushApp;
import com.calrelix.push.trans.handler.GetPushServerInfo;

import java.util.LinkedList;
import java.util.Queue;

public class Transaction {

	public static Queue<TransInfo> mTransQueue = new LinkedList<TransInfo>();

	public static void enqueueTransInfo(TransInfo trans) {
		if (trans == null) {
			return;
		}
		synchronized (mTransQueue) {
			// check exists
			for (TransInfo transInfo : mTransQueue) {
				// Duplicates are matched by key index only, so a new request is dropped while one
				// with the same key is still queued.
				if (trans.getKeyIndex() == transInfo.getKeyIndex()) {
					return;
				}
			}
			if (mTransQueue.size() == 0) {
				if (!NetworkThread.getThreadInstance(
						PushApp.getInstance().getApplication()).isRunning()) {
					NetworkThread.getThreadInstance(
							PushApp.getInstance().getApplication()).start();
				}
			}
			mTransQueue.offer(trans);
			mTransQueue.notifyAll();
		}
	}

	public static void clearTransQueue() {
		synchronized (mTransQueue) {
			mTransQueue.clear();
		}
	}

	public static void getPushServerInfo(Handler handler, final String pushAssignServer) {
		String url = pushAssignServer;
		if (!TextUtils.isEmpty(pushAssignServer) && !pushAssignServer.startsWith("http")){
			url = "https://"+pushAssignServer;
		}
		TransInfo transInfo = new GetPushServerInfo(handler, url);
		enqueueTransInfo(transInfo);
	}

}
