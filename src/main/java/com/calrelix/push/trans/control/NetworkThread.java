/*
 * Runs the push module's HTTP requests one at a time, in queue order, on a single worker thread.
 * Items added to Transaction.mTransQueue wake the thread only if whoever adds them notifies the
 * queue's monitor. run takes the head without removing it, sends the request outside the lock,
 * then removes the item and posts the result through the item's handler. process turns every
 * outcome into a ResultObj code, including no network, an empty body and each kind of
 * HttpException, so a failed request never ends the loop; only an interrupt does.
 */
package com.calrelix.push.trans.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrelix.push.http.GetRequest;
import com.calrelix.push.http.HttpException;
import com.calrelix.push.trans.result.ResultObj;
import com.calrelix.push.trans.result.TransConstant;
import com.calrelix.push.utils.Util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Runs the items of Transaction.mTransQueue one after another and waits on the queue's monitor
 * while it is empty. getThreadInstance gives a new thread once the previous one has ended, so
 * start() is never called twice on one thread.
 */
public class NetworkThread extends Thread {

    private static final String TAG = NetworkThread.class.getSimpleName();

    /**
     * A terminated thread is replaced by a new one in getThreadInstance, because a Thread cannot
     * be started again.
     */
    private static NetworkThread sInstance;

    /**
     * Used only to reach the connectivity service.
     */
    private Context mContext;

    /**
     * volatile so that isRunning, called from other threads, sees the value set by start and by
     * run's finally block.
     */
    private volatile boolean mRunning = false;

    private NetworkThread(Context context) {
        super("push-network");
        mContext = context;
        // The thread is a daemon, so a thread left waiting on an empty queue does not by itself
        // keep the process from ending.
        setDaemon(true);
    }

    public static synchronized NetworkThread getThreadInstance(Context context) {
        // A thread that was made but not yet started is in state NEW, not TERMINATED, so it is
        // returned as it is. isRunning tells whether start has already been called, and calling
        // start on a thread that has already been started throws IllegalThreadStateException.
        if (sInstance == null || sInstance.getState() == State.TERMINATED) {
            sInstance = new NetworkThread(context);
        }
        return sInstance;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public synchronized void start() {
        // Set before super.start, so isRunning is already true when start returns, even before run
        // begins.
        mRunning = true;
        super.start();
    }

    @Override
    public void run() {
        try {
            while (true) {
                TransInfo transInfo;
                synchronized (Transaction.mTransQueue) {
                    while (Transaction.mTransQueue.isEmpty()) {
                        Transaction.mTransQueue.wait();
                    }
                    // peek, not poll: the item stays in the queue while it runs, so the queue
                    // still shows its keyIndex as pending.
                    transInfo = Transaction.mTransQueue.peek();
                }
                // Runs outside the lock, so other threads can add items while a request is in
                // progress.
                ResultObj result = process(transInfo);
                synchronized (Transaction.mTransQueue) {
                    // Removes this exact item, even if the queue changed while the request ran.
                    Transaction.mTransQueue.remove(transInfo);
                }
                transInfo.sendResult(result);
            }
        } catch (InterruptedException e) {
            Util.log(TAG, "network thread interrupted");
        } finally {
            mRunning = false;
        }
    }

    private ResultObj process(TransInfo transInfo) {
        if (!isNetworkConnected()) {
            // Checked first, so no request is sent without a network. The item is still removed
            // and answered.
            return new ResultObj(TransConstant.RESULT_ERR_NET_DOWN, null);
        }
        GetRequest request = transInfo.genGetRequest();
        if (request == null) {
            // The base genGetRequest returns null, so a subclass that does not override it always
            // ends here.
            return new ResultObj(TransConstant.RESULT_ERR_UNKNOWN, null);
        }
        try {
            String resp = request.execute();
            if (resp == null || resp.length() == 0) {
                // A 2xx answer with an empty body gets its own code and never reaches
                // internalProcessResponse.
                return new ResultObj(TransConstant.RESULT_ERR_NET_NULL_RESP, null);
            }
            return transInfo.internalProcessResponse(resp);
        } catch (HttpException e) {
            Util.log(TAG, e.getMessage());
            Throwable cause = e.getCause();
            // The code follows the cause: a timeout, a failure to find the host or connect, a
            // status outside 2xx (which GetRequest throws without a cause), or any other I/O
            // error.
            if (cause instanceof SocketTimeoutException) {
                return new ResultObj(TransConstant.RESULT_ERR_NET_TIMEOUT, null);
            } else if (cause instanceof UnknownHostException || cause instanceof ConnectException) {
                return new ResultObj(TransConstant.RESULT_ERR_NET_DOWN, null);
            } else if (cause == null) {
                return new ResultObj(TransConstant.RESULT_ERR_SVR_GENERAL, null);
            }
            return new ResultObj(TransConstant.RESULT_ERR_NET_GENERAL, null);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
