/*
 * Downloads one file over HTTP into app storage, resumes partial downloads, and checks the result
 * by size and MD5 before reporting it. The constructor runs a blocking retry loop. Each pass calls
 * fetch, maps the integer status it returns to a paused retry, a verify-failure count or a final
 * callback, and spends one unit of the request's retry budget. fetch picks the target path. It
 * then either checks a file already on disk against the length the server reports, starts a fresh
 * download, or sends a ranged request that appends to a partial file. The Bundle passed in
 * remembers each URL's total length between attempts, and a stored entry is what switches fetch to
 * the resume branch. The progress fields are written while bytes stream, and a ProgressHandler on
 * the main looper is given this instance.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.DownloadException;
import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.util.FileVerifier;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StorageUtil;
import cn.jpush.android.util.UrlUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Each instance handles one request, and the request is finished by the time its constructor
 * returns; the static running flag is shared by all instances.
 */
public final class FileDownloader {

   /**
    * Process-wide stop switch read at the top of every pass; when false, the loop marks this
    * download cancelled, clears the handler and reports onFinished(1). The byte loops do not read
    * it, so a transfer already streaming runs until its pass ends.
    */
   public static boolean running = true;

   /**
    * Posts on the context's main looper and receives this instance and the callback; the
    * constructor clears its queue with removeCallbacksAndMessages(null) on its exit paths.
    */
   ProgressHandler handler = null;
    /**
     * Bytes of the file written so far, including bytes resumed from disk, updated after every
     * chunk of up to 1024 bytes.
     */
    long progress = 0;
    /**
     * Copied from the expected length on each chunk and kept across passes; it stays 0 until a
     * chunk is written, so a budget still at -1 after an early failure falls back to
     * retriesFor(0), which is 11.
     */
    long totalSize = 0;
    /**
     * Keyed by URL and holding the total length from the first full response; a positive entry
     * sends fetch down the resume branch, and it is removed after a verified download or when a
     * range reply no longer fits.
     */
    private Bundle store;

   /**
    * Checked before every pass and on every chunk; if it is set mid-transfer, the byte loop
    * throws, fetch returns -2 and the constructor ends with onFinished(2).
    */
   public boolean cancelled = false;

    /**
     * Runs the whole download synchronously, so it blocks the calling thread through repeated
     * network attempts and 3 s sleeps, returning only on success, a stop or giving up.
     */
    public FileDownloader(Context context, DownloadRequest request, Bundle store, DownloadCallback callback, int priority) {

        Logger.verbose();

        cancelled = false;

        this.store = store;
        handler = new ProgressHandler(this, context.getMainLooper(), callback);
        // The first progress message is scheduled 2 s after construction, before any network work
        // starts.
        handler.sendEmptyMessageDelayed(0, 2 * 1000);

        // Counts passes that ended with a size or checksum mismatch (status 2); three of them end
        // the download with onFinished(2) even if retries remain.
        int verifyFailures = 0;
        do {

            if (!running) {
                Logger.info();
                handler.removeCallbacksAndMessages(null);
                cancelled = true;
                callback.onFinished(1);
                return;
            }

            if (cancelled) {
                Logger.info();
                handler.removeCallbacksAndMessages(null);
                callback.onFinished(1);
                return;
            }

            // A budget of exactly 0 means the last pass used the final retry. fetch resets the
            // budget each time it starts a fresh download, and it drops by one per pass.
            if (request.retryCount == 0) {
                Logger.warn();
                if (callback != null) {
                    cancelled = true;
                    DownloadService.downloading.remove(request);
                    handler.removeCallbacksAndMessages(null);
                    callback.onFinished(2);
                }
                return;
            }

            if (verifyFailures >= 3) {
                Logger.warn();
                if (callback != null) {
                    cancelled = true;
                    DownloadService.downloading.remove(request);
                    handler.removeCallbacksAndMessages(null);
                    callback.onFinished(2);
                }
                return;
            }

            int status = fetch(context, callback, request);
            if (request.retryCount == -1) {
                // failed before a reply gave the size
                request.retryCount = retriesFor(totalSize);
            }
                // The decrement follows every fetch, including one that just set the budget, so a
                // fresh 25 MB download that sets 22 leaves 21 after its first pass.
                request.retryCount = request.retryCount - 1;

            // -1 comes from an IOException such as a 30 s read timeout; when the length was
            // already stored, the partial file survives, so after the 3 s pause the next fetch
            // resumes from the bytes on disk.
            if (status == -1) {
                new StringBuilder(strings[2]).append(request.retryCount).toString();
                Logger.debug();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            } else if (status == 0) {
                // 0 comes from a null response or stream, or from the resume branch discarding a
                // stale partial file; the pause comes before the retry.
                new StringBuilder(strings[0]).append(request.retryCount).toString();
                Logger.debug();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            } else if (status == 1) {
                // Status 1 means fetch already delivered the path through onDownloaded, so
                // onFinished is not called.
                Logger.debug();
                handler.removeCallbacksAndMessages(null);
                cancelled = true;
                return;
            } else if (status == 2) {
                // A mismatch retries at once without sleeping, because fetch has already deleted
                // the bad file.
                new StringBuilder(strings[1]).append(request.retryCount).toString();
                Logger.debug();
                verifyFailures++;
               } else if (status == -3) {
                   cancelled = true;
                   DownloadService.downloading.remove(request);
                   handler.removeCallbacksAndMessages(null);
                   callback.onFinished(3);
                return;
            } else {
                Logger.debug();
                cancelled = true;
                DownloadService.downloading.remove(request);
                handler.removeCallbacksAndMessages(null);
                callback.onFinished(2);
                return;
            }

        } while (true);

    }

    /**
     * Integer division by 10 MB buckets the size, then truncation adds about 10%: 4 MB gives 0 →
     * 10 → 11, 25 MB gives 2 → 20 → 22, 55 MB gives 5 → 50 → 55. Sizes of 60 MB or more give 50 →
     * 55, and 0 or a negative size gives 11.
     */
    private static int retriesFor(long sizeBytes) {
        long threshold = 10 * 1024 * 1024L;
        long multiple = sizeBytes / threshold;
        int retries;
        if (multiple < 1) {
            retries = 10; // under 10 MB
        } else if (multiple > 5) {
            retries = 50; // 60 MB and more
        } else {
            retries = (int) (multiple * 10);
        }
        // 10% buffer
        return (int) (retries * 1.1);
    }
    /**
     * Returns 1 when a verified file was reported through onDownloaded, 2 when a size or MD5
     * mismatch forced deletion, 0 or -1 for failures retried after a pause, -3 for a 404, and -2
     * for every other failure, cancellation included.
     */
    private int fetch(Context ctx, DownloadCallback cb, DownloadRequest info) {
        String url = info.getUrl();
        String expectedMd5 = info.getMd5();

        String directory;
        String filename;

        // The request type picks folder and name: the id plus a fixed suffix, the bare id in
        // another storage folder, or a per-id folder with the suffix taken from the URL. Any other
        // type leaves both empty, which the check below rejects.
        if (info.isFixedSuffixType()) {
            directory = StorageUtil.getDownloadDir(ctx);
            filename = info.id + strings[22];
        } else if (info.isBareNameType()) {
            directory = StorageUtil.getAltDownloadDir(ctx);
            filename = info.id;
        } else if (info.isUrlSuffixType()) {
            directory = StorageUtil.getDownloadDirFor(ctx, info.id);
            filename = info.id + UrlUtil.getFileSuffix(info.getUrl());
        } else {
            directory = "";
            filename = "";
        }

        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(directory)
                || TextUtils.isEmpty(filename)) {
            new StringBuilder(strings[15]).append(url).append(strings[17]).append(directory)
                    .append(strings[23]).append(filename).toString();
            Logger.error();
            return -2;
        }

        // Canonical paths catch an id that would resolve outside the chosen folder, such as one
        // with a parent-directory segment, and fail it with -2.
        if (!isWithin(new File(directory), new File(directory, filename))) {
            Logger.error();
            return -2;
        }

        BufferedOutputStream bufferOutput = null;
        long bytesDownloaded = 0;

        new StringBuilder(strings[18]).append(url).append(strings[16]).append(directory)
                .append(strings[24]).append(filename).toString();
        Logger.info();

        File mediaStorage = new File(directory);
        if (!mediaStorage.isDirectory()) {
            mediaStorage.mkdirs();
        }

        InputStream remoteInputStream = null;
        BufferedInputStream bufferInput = null;
        FileOutputStream fileOutput = null;

        HttpGet get;
        HttpResponse response = null;
        DefaultHttpClient client;
        HttpEntity entitiy = null;

        // A stored positive length means an earlier attempt learned the full size; the -1 default
        // or 0 sends this call to the fresh-download branch.
        long totalLength = store.getLong(url, -1L);

        byte buffer[];

        if (totalLength <= 0) {
            File file = new File(directory, filename);
            // first check a file left by an earlier download
            if (!file.exists() || file.length() <= 0) {
                // nothing usable on disk, download it below
            } else {
                // The existing file is checked against a plain GET's reported length and its MD5
                // without reading the body; shutting down the connection manager in finally
                // releases that connection.
                if (file.length() > 0) {
                    get = buildRequest(url, -1);
                    client = newClient();
                    try {
                        response = client.execute(get);
                        long fileSize = contentLength(response);
                        // A match passes true here, while a finished transfer passes false, so the
                        // callback can tell a reused file from a new one.
                        if (file.length() == fileSize
                                && FileVerifier.verify(expectedMd5, file)) {
                            Logger.debug();
                            if (cb != null) {
                                cb.onDownloaded(file.getAbsolutePath(), true);
                            }
                            return 1;
                        } else {
                            new StringBuilder(strings[13]).append(file.length()).append(strings[19])
                                    .append(fileSize).toString();
                            Logger.info();
                            // Deleting a stale file returns 2, so the constructor counts a verify
                            // failure and retries straight away; that retry finds no file and
                            // downloads fresh.
                            if (file.delete()) {
                                return 2;
                            } else {
                                Logger.error();
                                return -2;
                            }
                        }
                    } catch (ClientProtocolException e) {
                        // ClientProtocolException extends IOException, so it must be caught before
                        // it to map to -2 rather than the retried -1.
                        Logger.logException();
                        return -2;
                    } catch (IOException e) {
                        Logger.logIoException();
                        return -1;
                    } catch (DownloadException e) {
                        Logger.logDownloadException();
                        return -2;
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                } else {
                    Logger.error();
                    return -2;
                }
            }
            // then download from the start
            Logger.verbose();
            // Offset -1 makes buildRequest omit the range header, which requests the whole body.
            get = buildRequest(url, -1);
            client = newClient();

            try {
                response = client.execute(get);
                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == HttpStatus.SC_OK) {
                        entitiy = response.getEntity();
                    } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                        new StringBuilder(strings[20]).append(url).toString();
                        Logger.debug();
                        return -3;
                    } else {
                        new StringBuilder(strings[14]).append(statusCode).toString();
                        Logger.warn();
                        return -2;
                    }
                } else {
                    Logger.warn();
                    return 0;
                }
                // The length is stored before any byte is written, so an I/O failure partway
                // through leaves an entry for the resume branch. A missing or non-positive length
                // throws DownloadException and ends with -2.
                if (entitiy.isStreaming()) {
                    totalLength = contentLength(response);
                        store.putLong(url, totalLength);
                    info.retryCount = retriesFor(totalLength);
                } else {
                    Logger.error();
                    return -2;
                }
                remoteInputStream = entitiy.getContent();
                if (remoteInputStream != null) {
                    bufferInput = new BufferedInputStream(remoteInputStream);
                    // Any leftover file is replaced by an empty one, so writing starts at offset
                    // 0.
                    file.delete();
                    file.createNewFile();
                    fileOutput = new FileOutputStream(file);
                    bufferOutput = new BufferedOutputStream(fileOutput);
                } else {
                    Logger.warn();
                    return 0;
                }
                buffer = new byte[1024];
                int len;
                while ((len = bufferInput.read(buffer)) != -1) {
                    // Polled once per 1024-byte chunk; the thrown DownloadException is caught
                    // below, and finally still closes the streams.
                    if (cancelled) {
                        Logger.warn();
                        throw new DownloadException(strings[21]);
                    }
                    bufferOutput.write(buffer, 0, len);
                    bytesDownloaded += len;
                    progress = bytesDownloaded;
                    this.totalSize = totalLength;
                }
                bufferOutput.flush();
                // Success needs the byte count to equal the length stored earlier and the MD5
                // check to pass; only then is the store entry cleared, so a later call for this
                // URL starts fresh.
                if (file != null && file.length() == totalLength && FileVerifier
                        .verify(expectedMd5, file)) {
                    store.remove(url);
                    if (cb != null) {
                        cb.onDownloaded(file.getAbsolutePath(), false);
                    }
                    return 1;
                } else {
                    Logger.warn();
                    if (file.delete()) {
                        return 2;
                    } else {
                        Logger.error();
                        return -2;
                    }
                }
            } catch (NumberFormatException e) {
                Logger.logException();
                return -2;
            } catch (ClientProtocolException e) {
                Logger.logException();
                return -2;
            } catch (FileNotFoundException e) {
                // FileNotFoundException is an IOException subtype; catching it first makes a file
                // that can't be opened a permanent -2 instead of a retried -1.
                Logger.logException();
                return -2;
            } catch (IOException e) {
                Logger.logIoException();
                return -1;
            } catch (IllegalStateException e) {
                Logger.logException();
                return -2;
            } catch (DownloadException e) {
                Logger.logDownloadException();
                return -2;
            } finally {
                closeQuietly(remoteInputStream, bufferInput, fileOutput,
                        bufferOutput, entitiy);
            }
        } else {
            Logger.info();
            File file = new File(directory, filename);
            // first count the bytes already on disk
            long resumeBytes = 0;
            if (file.exists()) {
                Logger.verbose();
                // The bytes already on disk become both the range offset and the starting progress
                // value; a missing file is created empty, so the request starts at 0.
                resumeBytes = file.length();
                bytesDownloaded = resumeBytes;
            } else {
                Logger.verbose();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger.logException();
                    return -2;
                }
            }
            new StringBuilder(strings[12]).append(resumeBytes).toString();
            Logger.info();

            // The budget may still be -1 here, for example on a new instance that reuses a stored
            // length; it is rebuilt from the stored total before the request is sent.
            if (info.retryCount == -1) {
                Logger.debug();
                info.retryCount = retriesFor(totalLength);
            }

            // then resume
            get = buildRequest(url, resumeBytes);
            client = newClient();
            try {
                response = client.execute(get);
                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Both 200 and 206 are accepted; the length check below decides whether the
                    // body fits the bytes on disk.
                    if (statusCode == HttpStatus.SC_OK
                            || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                        entitiy = response.getEntity();
                    } else if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                        // 416 means the offset no longer fits the server's copy; the stored length
                        // and partial file are discarded, and 0 makes the next pass download fresh
                        // after the pause.
                        Logger.error();
                        store.remove(url);
                        if (!file.delete()) {
                            Logger.error();
                        }
                        return 0;
                    } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                        new StringBuilder(strings[20]).append(url).toString();
                        Logger.debug();
                        return -3;
                    } else {
                        new StringBuilder(strings[14]).append(statusCode).toString();
                        Logger.warn();
                        return -2;
                    }
                } else {
                    Logger.warn();
                    return 0;
                }
                if (entitiy.isStreaming()) {
                    long len = contentLength(response);
                    // The body must supply exactly the missing tail: with 10,000 stored and 4,000
                    // on disk, the server must report 6,000. A full 10,000-byte 200 reply fails
                    // this unless the file was empty, and it resets the download like a 416 does.
                    if (resumeBytes + len != totalLength) {
                        Logger.error();
                        store.remove(url);
                        if (!file.delete()) {
                            Logger.error();
                        }
                        return 0;
                    }
                    remoteInputStream = entitiy.getContent();
                } else {
                    Logger.error();
                    return -2;
                }
                if (remoteInputStream != null) {
                    bufferInput = new BufferedInputStream(remoteInputStream);
                    // Append mode keeps the bytes already on disk and writes the tail after them.
                    fileOutput = new FileOutputStream(file, true);
                    bufferOutput = new BufferedOutputStream(fileOutput);
                } else {
                    Logger.warn();
                    return 0;
                }
                buffer = new byte[1024];
                int len;
                while ((len = bufferInput.read(buffer)) != -1) {
                    if (cancelled) {
                        Logger.warn();
                        throw new DownloadException(strings[21]);
                    }
                    bufferOutput.write(buffer, 0, len);
                    bytesDownloaded += len;
                    progress = bytesDownloaded;
                    this.totalSize = totalLength;
                }
                bufferOutput.flush();
                Logger.debug();
                if (file != null && file.length() == totalLength && FileVerifier
                        .verify(expectedMd5, file)) {
                    store.remove(url);
                    if (cb != null) {
                        cb.onDownloaded(file.getAbsolutePath(), false);
                    }
                    return 1;
                } else {
                    Logger.warn();
                    if (file.delete()) {
                        return 2;
                    } else {
                        Logger.error();
                        return -2;
                    }
                }
            } catch (NumberFormatException e) {
                Logger.logException();
                return -2;
            } catch (ClientProtocolException e) {
                Logger.logException();
                return -2;
            } catch (FileNotFoundException e) {
                Logger.logException();
                return -2;
            } catch (IOException e) {
                Logger.logIoException();
                return -1;
            } catch (IllegalStateException e) {
                Logger.logException();
                return -2;
            } catch (DownloadException e) {
                Logger.logDownloadException();
                return -2;
            } finally {
                closeQuietly(remoteInputStream, bufferInput, fileOutput,
                        bufferOutput, entitiy);
            }
        }

    }

    /**
     * The trailing separator stops a sibling folder that shares the prefix from passing, e.g. base
     * /data/dl against /data/dl2/x. Any IOException while resolving counts as outside.
     */
    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the first header with that name. A missing header becomes -1, and -1, 0 or any
     * negative value throws DownloadException; a non-numeric value lets NumberFormatException from
     * Long.valueOf reach the caller.
     */
    private static long contentLength(HttpResponse response) throws DownloadException {
        Header header = response.getFirstHeader(strings[5]);
        long length = header == null ? -1 : Long.valueOf(header.getValue());
        if (length <= 0) {
            throw new DownloadException(strings[4]);
        }
        return length;
    }

    /**
     * Two fixed headers are always added. A third, built from a fixed prefix and the offset, is
     * added only for an offset of 0 or more, so 0 still sends it.
     */
    private static HttpGet buildRequest(String url, long offset) {
        HttpGet get = new HttpGet(url);
        get.addHeader(strings[6], strings[9]);
        get.addHeader(strings[8], strings[10]);
        if (offset >= 0) {
            get.addHeader(strings[7], strings[11] + offset
                    + "");
        }
        return get;
    }

    /**
     * Builds a new client for each request, with 30 s connect and read timeouts; a stalled read
     * therefore ends as an IOException after 30 s, which fetch maps to the retried -1.
     */
    private static DefaultHttpClient newClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[3]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return new DefaultHttpClient(params);
    }

    /**
     * Closes buffered wrappers before the streams under them, so pending buffered bytes reach the
     * file before its stream closes. Each close swallows its own failure so the rest still run,
     * and consuming the entity releases the HTTP connection.
     */
    private static void closeQuietly(InputStream in1, BufferedInputStream in2,
                                     FileOutputStream out1, BufferedOutputStream out2, HttpEntity entity) {
        if (out2 != null) {
            try {
                out2.close();
            } catch (IOException e) {
            }
        }
        if (out1 != null) {
            try {
                out1.close();
            } catch (IOException e) {
            }
        }
        if (in2 != null) {
            try {
                in2.close();
            } catch (IOException e) {
            }
        }
        if (in1 != null) {
            try {
                in1.close();
            } catch (IOException e) {
            }
        }
        if (entity != null) {
            try {
                entity.consumeContent();
            } catch (IOException e) {
            }
        }
    }

	/**
	 * True only for 2 and 3, the values the constructor passes to onFinished when giving up and on
	 * a 404; 1 and anything else give false.
	 */
	public static boolean isCompleted(int st) {
		return 2 == st || 3 == st;
	}

    /**
     * Filled once in the static initializer and indexed throughout for header names, header values
     * and log text.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] __tmp_strings = new String[encoded.length];
        // Each character is XORed with one of five fixed keys, chosen by its position modulo 5, so
        // the keys repeat every five characters; e.g. positions 2 and 7 share the third key. Each
        // result is interned.
        for (int pos = 0; pos < encoded.length; pos++) {
            char[] ca = encoded[pos].toCharArray();
            for (int j = 0; j < ca.length; j++) {
                int index;
                switch (j % 5) {
                    case 0:
                        index = 27;
                        break;
                    case 1:
                        index = 86;
                        break;
                    case 2:
                        index = 107;
                        break;
                    case 3:
                        index = 68;
                        break;
                    default:
                        index = 92;
                }
                ca[j] = (char) (ca[j] ^ index);
            }
            __tmp_strings[pos] = new String(ca).intern();
        }
        strings = __tmp_strings;
    }

}
