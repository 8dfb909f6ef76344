/*
 * Sends logs either into a database-backed queue or into envelope files, and pushes both to the
 * server from a single background worker thread. The public entry point routes each log to one of
 * the two stores. Storing it then asks the worker to flush, either at once or after the configured
 * interval. Every flush request becomes an android Message on one HandlerThread, so sends, file
 * flushes and deletions run one at a time and in order, and a message whose code is already
 * pending is dropped. The two crash paths post a message and then block for up to 2 seconds on a
 * lock condition that the worker signals when it finishes. The queue store is used under
 * synchronized(storageAdapter), and the flushing flag is shared between the caller side and
 * storeEvent.
 */
package nelo.envelope

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.nelo.sdk.android.flush.NetworkChangeReceiver
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import app.crash.ActivityTracker
import app.diagnostics.AppInfoUtils
import app.diagnostics.HttpSender
import app.diagnostics.NetworkUtil
import app.diagnostics.getLogger
import config.ConsentManager
import logbuffer.StorageAdapter
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("StaticFieldLeak")
object NeloMessages : NetworkChangeReceiver.NetworkChangeListener {

    // Worker message codes
    private const val NELO_FLUSH_QUEUE = 3
    private const val NELO_MESSAGE_DELETE_ALL = 4
    private const val NELO_FLUSH_DELAY = 5
    private const val NELO_FLUSH_QUEUE_CRASH = 6
    private const val NELO_FLUSH_NATIVE_CRASH = 7
    private const val NELO_FLUSH_FILE = 8

    /**
     * Upper limit on how many queued events one getEvents call returns, so each HTTP request
     * carries at most this many.
     */
    private const val MAX_FLUSH_BATCH_SIZE = 50
    /**
     * Events whose approximate length is above this (512 × 1024) are dropped by storeEvent; the
     * envelope-file path does not apply this limit.
     */
    private const val MAX_EVENT_SIZE = 524288

    /**
     * One-shot request for an immediate flush: markFlushing sets it, and the next storeEvent sends
     * a flush request and clears it.
     */
    private var flushing = false

    /**
     * Built when the object initializes, and its init starts the thread, so the worker exists
     * before the init block schedules anything.
     */
    private val flushWorker: FlushWorkerThread = FlushWorkerThread()

    private val storageAdapter: StorageAdapter = StorageAdapter

    private val dbLock = ReentrantLock()
    private val dbCondition: Condition = dbLock.newCondition()
    private val crashLock = ReentrantLock()
    private val crashCondition: Condition = crashLock.newCondition()
    /**
     * Kotlin's nullable toString turns a null batch into the text "null" instead of throwing, so a
     * null payload still goes through the send path.
     */
    private fun toSafeString(rawEvent: String?): String = rawEvent.toString()

    /**
     * Set only in init; if AppLogger.context throws there, the error is caught and any later read
     * of this property throws.
     */
    private lateinit var mContext: Context

    /**
     * Runs on first use of the object: it registers for network changes and queues one delayed
     * queue flush and one delayed file flush, so data stored in an earlier session is retried
     * without a new event.
     */
    init {
        try {
            mContext = AppLogger.context
            NetworkChangeReceiver.addListener(this)
            scheduleFlushDelay()
            scheduleFlushFile()
        } catch (e: Throwable) {
            getLogger().e("NeloMessages init error", e)
        }
    }

    /**
     * Writes one log into the queue and decides how soon to flush. With consent NOT_GRANTED the
     * log is dropped unless the crash-report dialog is showing.
     */
    private fun storeEvent(log: Log) {
        try {
            if (ConsentManager.trackingConsent == TrackingConsent.NOT_GRANTED && !ActivityTracker.isCrashReportDialogShown) {
                getLogger().i("eventToDb, trackingConsent = ${ConsentManager.trackingConsent}")
                return
            }
            val eventSize = log.getLengthApproximate()
            if (eventSize > MAX_EVENT_SIZE) {
                getLogger().w("eventToDb Can't write data with size $eventSize (max item size is $MAX_EVENT_SIZE)")
                return
            }

            // The lock on storageAdapter makes the insert and the flush decision one step, and the
            // send loops use the same lock for their reads.
            synchronized(storageAdapter) {
                val numberOfRecords = storageAdapter.addJson(log)
                getLogger().i("eventToDb insert result: $numberOfRecords")

                if (numberOfRecords < 0) {
                    getLogger().w("eventToDb Failed to enqueue the event $numberOfRecords")
                }

                // A result of -2 from addJson, or a queue length at or above the trigger size,
                // forces an immediate flush. For example, with a trigger size of 30, a result of
                // 30 flushes now and a result of 12 only schedules the delayed flush.
                if (numberOfRecords == -2 ||
                    numberOfRecords >= ConsentManager.flushTriggerSize() ||
                    flushing
                ) {
                    requestFlushQueue()

                    // Outside the main process, ask the main process to flush
                    if (!AppInfoUtils.isMainProcess(mContext)) {
                        FlushBroadcastReceiver.sendThrottledFlush()
                    }
                    // Consumes a pending markFlushing request, so that request triggers only one
                    // immediate flush.
                    clearFlushing()
                } else {
                    scheduleFlushDelay()

                    // Outside the main process, ask the main process to flush
                    if (!AppInfoUtils.isMainProcess(mContext)) {
                        FlushBroadcastReceiver.sendThrottledFlush()
                    }
                }
            }
        } catch (e: Throwable) {
            getLogger().i("NeloMessages, eventToDb error:$e")
        }
    }

    /**
     * Writes the log as an envelope file. A native crash waits up to 2 seconds for the file flush;
     * other types only schedule the delayed file flush.
     */
    private fun saveEventToFile(log: Log) {
        try {
            if (ConsentManager.trackingConsent == TrackingConsent.NOT_GRANTED && !ActivityTracker.isCrashReportDialogShown) {
                getLogger().i("eventToFile, trackingConsent = ${ConsentManager.trackingConsent}")
                return
            }

            EnvelopeFileManager.generateEnvelopeFile(log)

            if (log.logType == LogType.NATIVE_CRASH) {
                flushNativeCrashAndWait()
            } else {
                scheduleFlushFile()
            }
        } catch (e: Throwable) {
            getLogger().i("NeloMessages, eventToFile error:$e")
        }
    }

    /**
     * Deletes queued events older than now minus their retention time, with crashes using their
     * own retention. For example, at now = 1,000,000 with a retention of 300,000, events before
     * 700,000 are removed.
     */
    fun recordEventAges() {
        LogType.values().forEach { type ->
            if (type == LogType.CRASH) {
                storageAdapter.cleanupEventsBeforeTime(
                    type.value,
                    System.currentTimeMillis() - ConsentManager.crashRetentionTime
                )
            } else {
                storageAdapter.cleanupEventsBeforeTime(
                    type.value,
                    System.currentTimeMillis() - ConsentManager.logRetentionTime
                )
            }
        }
    }

    /**
     * Prepares a queued batch for sending; the message is currently sent unchanged.
     */
    @Throws(IOException::class)
    fun prepareRawMessage(rawMessage: String): String {
        return rawMessage
    }

    /**
     * Logs with a file attribute are written to envelope files, all others go to the database.
     */
    fun dispatchLog(log: Log) {
        if (log.fileAttribute == null) {
            storeEvent(log)
            return
        }
        saveEventToFile(log)
    }

    // Worker thread that sends queued logs and envelope files.
    class FlushWorkerThread :
        HandlerThread("Nelo.FlushWorkerThread", 1) {

        /**
         * Assigned only after start(); HandlerThread.getLooper waits until the thread has prepared
         * its looper, so the handler always binds to a running loop.
         */
        private val handler: Handler

        /**
         * Makes the hasMessages check and the send one step, so two threads cannot both see no
         * pending message and enqueue duplicates.
         */
        private val lock = Any()
        init {
            start()
            handler = WorkerHandler(looper)
        }

        fun postMessage(msg: Message) {
            synchronized(lock) {
                if (null == handler) {
                    getLogger()
                        .w("NeloMessages Dead worker dropping a message: " + msg.what)
                } else if (!handler.hasMessages(msg.what)) {
                    handler.sendMessage(msg)
                }
            }
        }

        /**
         * Because a pending delayed message with the same code blocks the new one, calling this
         * again does not push the deadline later; the first scheduled run stands.
         */
        fun postMessageDelayed(msg: Message, delay: Long) {
            synchronized(lock) {
                if (null == handler) {
                    getLogger().w("NeloMessages Dead worker dropping a message: " + msg.what)
                } else if (!handler.hasMessages(msg.what)) {
                    // A delayed flush is not needed while an immediate flush is pending
                    if (msg.what != NELO_FLUSH_DELAY || !handler.hasMessages(NELO_FLUSH_QUEUE)) {
                        handler.sendMessageDelayed(msg, delay)
                    }
                }
            }
        }

        private inner class WorkerHandler(looper: Looper) :
            Handler(looper) {

            /**
             * Every branch runs on the single worker thread. Any exception, including the one for
             * an unknown code, is logged and not rethrown, so the looper keeps processing later
             * messages.
             */
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        NELO_FLUSH_QUEUE -> {
                            getLogger().i("handling msg (FLUSH_QUEUE)")
                            sendData()
                        }

                        NELO_MESSAGE_DELETE_ALL -> {
                            getLogger().i("handling msg (MSG_DELETE_ALL)")
                            getLogStore().deleteAllEvents()
                        }

                        NELO_FLUSH_DELAY -> {
                            getLogger().i("handling msg (MSG_FLUSH_DELAY)")
                            sendData()
                        }

                        // Intended so that caller can block and be notified of when flush is complete.
                        NELO_FLUSH_QUEUE_CRASH -> {
                            // Taking dbLock here cannot succeed until sendCrashAndWait has called
                            // await, because that method holds the lock while posting. This way
                            // the signal cannot fire before the caller is waiting.
                            val lock = dbLock
                            lock.lock()
                            try {
                                getLogger().i("handling msg (FLUSH_QUEUE_CRASH)")
                                sendCrashes()
                                getLogger().i("ready to signal all")
                                dbCondition.signalAll()
                            } finally {
                                lock.unlock()
                            }
                        }

                        NELO_FLUSH_FILE -> {
                            getLogger().i("handling msg (FLUSH_FILE)")
                            EnvelopeFileManager.flushEnvelope()
                        }

                        // Flushes native crash files; the waiting caller is signalled afterwards.
                        NELO_FLUSH_NATIVE_CRASH -> {
                            // Uses the same handshake as the crash queue flush, but with crashLock
                            // and crashCondition paired with flushNativeCrashAndWait.
                            val lock = crashLock
                            lock.lock()
                            try {
                                getLogger().i("handling msg (MSG_FLUSH_NATIVE_CRASH)")
                                EnvelopeFileManager.flushEnvelope(LogType.NATIVE_CRASH)
                                getLogger().i("ready to signal all")
                                crashCondition.signalAll()
                            } finally {
                                lock.unlock()
                            }
                        }

                        else -> throw Exception("Unexpected message received by worker: $msg")
                    }
                } catch (e: Throwable) {
                    getLogger().w("NeloMessages Worker threw an exception", e)
                }
            }
        }
    }

    private fun clearFlushing() {
        flushing = false
    }

    /**
     * Makes the next storeEvent request an immediate flush whatever the queue size is.
     */
    fun markFlushing() {
        flushing = true
    }

    override fun onNetworkDisconnected() {

    }

    /**
     * Both messages are deduplicated, so reconnecting several times while flushes are still
     * pending does not stack extra runs.
     */
    override fun onNetworkConnected() {
        // In case we have some events to flush when network connected, start with delay
        scheduleFlushDelay()
        scheduleFlushFile()
    }

    /**
     * Has no body, but any call still runs the object's init block the first time it is made.
     */
    fun onInit() {
    }

    fun getLogStore(): StorageAdapter {
        return storageAdapter
    }

    /**
     * Returns true for every status except 403 and 500 to 599. A true result makes the send loops
     * delete the batch; a false result keeps it and stops sending to that url. For example, 400
     * deletes the batch and 503 keeps it.
     */
    fun isNonRetryableHttpCode(httpCode: Int): Boolean {
        return !(httpCode == 403 || httpCode in 500..599)
    }

    fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isConnected(mContext)
    }

    /**
     * Sends only crash-type queued events, url by url, when consent is GRANTED, the network is up
     * and this is the main process. If one of these checks throws instead of failing, the error is
     * only logged and sending goes ahead.
     */
    fun sendCrashes() {
        try {
            if (ConsentManager.trackingConsent != TrackingConsent.GRANTED) {
                getLogger().i("sendCrash, trackingConsent = ${ConsentManager.trackingConsent}")
                return
            } else if (!isNetworkAvailable()) {
                getLogger().w("sendCrash, Network not Available")
                return// No need to call scheduleFlush() as connection_change listener is already attached
            } else if (!AppInfoUtils.isMainProcess(mContext)) {
                getLogger().w("sendCrash, not in Main process")
                return
            }
        } catch (e: Throwable) {
            getLogger().w("NeloMessages, sendCrash checking failed", e)
        }
        // The url list is read once under the store lock; each url is then drained batch by batch.
        val queueSqlStorageUrls: List<String> = synchronized(storageAdapter) {
            storageAdapter.getUrls(LogType.CRASH.value)
        }

        queueSqlStorageUrls.forEach { minPublishUrl ->
            // keep sending batches until the url has no more data or a send fails
            var queueCount = 100
            while (queueCount > 0) {
                val crashDataString: Array<String?>? = synchronized(storageAdapter) {
                    storageAdapter.getEvents(MAX_FLUSH_BATCH_SIZE, minPublishUrl, LogType.CRASH.value)
                }

                if (crashDataString == null) {
                    getLogger().i("NeloMessages, sendCrash generateDataString result is null, url = $minPublishUrl")
                    queueCount = 0
                } else {
                    // array contains the lastId and the data
                    val lastId = crashDataString[0]!!
                    val rawMessage = toSafeString(crashDataString[1])

                    getLogger().i("NeloMessages, sendCrash")
                    // handle hitting server with sending event
                    val clearEvent: Boolean = try {
                        val message = try {
                            // An IOException from preparing the message is rethrown as
                            // InvalidDataException, so a batch that cannot be prepared is
                            // discarded rather than retried forever.
                            prepareRawMessage(rawMessage)
                        } catch (e: IOException) {
                            throw InvalidDataException(e)
                        }
                        HttpSender.postRequest(minPublishUrl, message)
                        true
                    } catch (e: ConnectErrorException) {
                        val errorMessage = "Connection error: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendCrash $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        queueCount = 0
                        false
                    } catch (e: InvalidDataException) {
                        val errorMessage = "Invalid data: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendCrash $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        true
                    } catch (e: ResponseErrorException) {
                        val tryClear = isNonRetryableHttpCode(e.httpCode)
                        val errorMessage = "ResponseErrorException: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendCrash $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        if (!tryClear) {
                            queueCount = 0
                        }
                        tryClear
                    } catch (e: Throwable) {
                        val errorMessage = "Exception: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendCrash $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        queueCount = 0
                        false
                    }

                    if (clearEvent) {
                        try {
                            getLogger().i("NeloMessages, sendCrash Events being flushing. [lastId = $lastId, url = $minPublishUrl]")
                            // Its return value is logged as the number left and drives the loop.
                            // For example, with 120 queued and batches of 50, the counts go 70,
                            // then 20, then 0, and the loop stops.
                            queueCount = storageAdapter.cleanupEventsBeforeId(lastId, minPublishUrl, LogType.CRASH.value)
                            getLogger().i("NeloMessages,sendCrash Events flushed. [left = $queueCount, url = $minPublishUrl]")
                        } catch (e: Throwable) {
                            getLogger().w("NeloMessages, sendCrash finally exception", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends queued logs for every url in the store, crashes first.
     */
    fun sendData() {
        // Purges expired events first, before the consent and network checks, so old data is
        // trimmed even when nothing can be sent.
        try {
            try {
                recordEventAges()
            } catch (e: Throwable) {
                getLogger().w("NeloMessages, sendData cleanup failed", e)
            }
            if (ConsentManager.trackingConsent != TrackingConsent.GRANTED) {
                getLogger().i("sendData, trackingConsent = ${ConsentManager.trackingConsent}")
                return
            } else if (!isNetworkAvailable()) {
                getLogger().w("sendData, Network not Available")
                return// No need to call scheduleFlush() as connection_change listener is already attached
            } else if (!AppInfoUtils.isMainProcess(mContext)) {
                getLogger().w("sendData, not in Main process")
                return
            }
        } catch (e: Throwable) {
            getLogger().w("NeloMessages, sendData checking failed", e)
        }
        // Crashes are sent before the ordinary queue, and sendCrashes repeats the same consent,
        // network and process checks.
        sendCrashes()

        val queueSqlStorageUrls: List<String> = synchronized(storageAdapter) {
            // Called here without a type, unlike the crash pass, so the url list comes from the
            // whole store.
            storageAdapter.getUrls()
        }

        queueSqlStorageUrls.forEach { minPublishUrl ->
            // keep sending batches until the url has no more data or a send fails
            var queueCount = 100
            while (queueCount > 0) {
                val dataStringArray: Array<String?>? = synchronized(storageAdapter) {
                    storageAdapter.getEvents(MAX_FLUSH_BATCH_SIZE, minPublishUrl)
                }
                if (dataStringArray == null) {
                    getLogger().i("NeloMessages, generateDataString result is null, url = $minPublishUrl")
                    queueCount = 0
                } else {
                    // array contains the lastId and the data
                    val lastId = dataStringArray[0]!!
                    val rawMessage = toSafeString(dataStringArray[1])

                    getLogger().i("NeloMessages, sendData")
                    // handle hitting server with sending event
                    val clearEvent: Boolean = try {
                        val message = try {
                            prepareRawMessage(rawMessage)
                        } catch (e: IOException) {
                            throw InvalidDataException(e)
                        }
                        HttpSender.postRequest(minPublishUrl, message)
                        true
                    } catch (e: ConnectErrorException) {
                        val errorMessage = "Connection error: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendData $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        queueCount = 0
                        false
                    } catch (e: InvalidDataException) {
                        // Data that cannot be sent is dropped
                        val errorMessage = "Invalid data: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendData $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        true
                    } catch (e: ResponseErrorException) {
                        val tryClear = isNonRetryableHttpCode(e.httpCode)
                        val errorMessage = "ResponseErrorException: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendData $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        if (!tryClear) {
                            queueCount = 0
                        }
                        tryClear
                    } catch (e: Throwable) {
                        val errorMessage = "Exception: ${e.message}"
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getLogger().w("NeloMessages, sendData $errorMessage. [lastId = $lastId, url = $minPublishUrl]")
                        }
                        queueCount = 0
                        false
                    }

                    if (clearEvent) {
                        try {
                            getLogger().i("NeloMessages, sendData Events being flushing. [lastId = $lastId, url = $minPublishUrl]")
                            queueCount = storageAdapter.cleanupEventsBeforeId(lastId, minPublishUrl)
                            getLogger().i("NeloMessages, sendData Events flushed. [left = $queueCount, url = $minPublishUrl]")
                        } catch (e: Throwable) {
                            getLogger().w("NeloMessages, sendData finally exception", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the worker to send the queued logs now.
     */
    fun requestFlushQueue() {
        // Does nothing new if a NELO_FLUSH_QUEUE message is already waiting.
        val queueMessage = Message.obtain()
        queueMessage.what = NELO_FLUSH_QUEUE
        flushWorker.postMessage(queueMessage)
    }

    /**
     * Sends at once rather than after the flush interval, and is coalesced the same way as the
     * other requests.
     */
    fun requestFlushFile() {
        val message = Message.obtain()
        message.what = NELO_FLUSH_FILE
        flushWorker.postMessage(message)
    }

    fun scheduleFlushFile() {
        val message = Message.obtain()
        message.what = NELO_FLUSH_FILE
        // The interval is passed to sendMessageDelayed, which treats it as milliseconds.
        val flushInterval = ConsentManager.flushInterval()
        flushWorker.postMessageDelayed(message, flushInterval)
    }

    /**
     * Sends queued crashes on the worker and waits up to 2 seconds for it to finish.
     */
    @Throws(InterruptedException::class)
    fun sendCrashAndWait() {
        // Outside the main process it only broadcasts a flush request to the main process and
        // returns at once without waiting.
        if (!AppInfoUtils.isMainProcess(mContext)) {
            FlushBroadcastReceiver.sendFlushRequest()
            return
        }
        // Holding dbLock while posting, and letting await release it, is what keeps the worker's
        // signalAll from running before this thread is waiting.
        dbLock.withLock {
            // SIGNAL when the SendData has finished
            val flushMessage = Message.obtain()
            flushMessage.what = NELO_FLUSH_QUEUE_CRASH
            flushWorker.postMessage(flushMessage)
            val startTime = System.currentTimeMillis()
            // The boolean from await is ignored, so the caller cannot tell a finished send from a
            // 2-second timeout. If a crash flush message was already pending, the new one is
            // dropped, but the pending one still signals.
            dbCondition.await(2, TimeUnit.SECONDS)
            val finishTime = System.currentTimeMillis()
            val totalDuration = finishTime - startTime
            getLogger().i("Sending crash for duration: $totalDuration")
        }
    }

    /**
     * Schedules a send of the queued logs after the configured flush interval.
     */
    fun scheduleFlushDelay() {
        val msg = Message.obtain()
        msg.what = NELO_FLUSH_DELAY
        // Reuses the code of the pending delayed flush, so while one is waiting, or an immediate
        // flush is queued, this call adds nothing.
        val flushInterval = ConsentManager.flushInterval()
        flushWorker.postMessageDelayed(msg, flushInterval)
    }

    @Throws(InterruptedException::class)
    fun flushNativeCrashAndWait() {
        crashLock.withLock {
            // SIGNAL when the native crash flush has finished
            val flushMessage = Message.obtain()
            flushMessage.what = NELO_FLUSH_NATIVE_CRASH
            flushWorker.postMessage(flushMessage)
            val startTime = System.currentTimeMillis()
            // As with the crash queue, the worker can take crashLock only after this await
            // releases it. A timeout and a real completion look the same to the caller.
            crashCondition.await(2, TimeUnit.SECONDS)
            val finishTime = System.currentTimeMillis()
            val totalDuration = finishTime - startTime
            getLogger().i("flushNativeCrash for duration: $totalDuration")
        }
    }
}
