// Stand-in for the file downloader library's task: downloads its url over HTTP on a worker thread into a temp file, moved to its path when complete.
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 implements Runnable {
    private final w downloader;
    private final String url;
    private String path;
    private q listener;
    private volatile boolean stopped;
    private volatile int soFar;
    private volatile int total;

    a_2(w downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /** Sets the file the download is saved to. */
    public a_2 a(String path) {
        this.path = path;
        return this;
    }

    /** Sets the listener. */
    public a_2 a(q listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the download and returns its id; the same url and path already downloading only warns. */
    public int h() {
        if (!downloader.begin(key(), this)) {
            deliver(new Runnable() {
                public void run() {
                    listener.warn(a_2.this);
                }
            });
        } else {
            deliver(new Runnable() {
                public void run() {
                    listener.pending(a_2.this, 0, 0);
                }
            });
            // Each start downloads from byte zero on a thread of its own, whereas FileDownloader
            // resumes a partial file.
            new Thread(this, "download-" + key().hashCode()).start();
        }
        // The id is the hash code of the url-and-path key, which is not how FileDownloader derives
        // its ids.
        return key().hashCode();
    }

    /** Pauses: the download stops and the listener hears paused. */
    public void i() {
        if (stop()) {
            final int done = soFar;
            final int length = total;
            deliver(new Runnable() {
                public void run() {
                    listener.paused(a_2.this, done, length);
                }
            });
        }
    }

    /** Cancels: the download stops, its partial file is dropped and the listener hears nothing more. */
    public void j() {
        stop();
    }

    /**
     * Stops the download, if it is under way. A read blocked on the network can't be broken from another
     * thread, so the worker drops the download when its next read returns.
     */
    private boolean stop() {
        stopped = true;
        return downloader.end(key(), this);
    }

    private String key() {
        return url + "\n" + path;
    }

    @Override
    public void run() {
        File file = new File(path).getAbsoluteFile();
        File temp = null;
        HttpURLConnection connection = null;
        try {
            deliver(new Runnable() {
                public void run() {
                    listener.started(a_2.this);
                }
            });
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            total = connection.getContentLength();
            final String etag = connection.getHeaderField("ETag");
            deliver(new Runnable() {
                public void run() {
                    // isContinue is always false and soFar zero, because nothing resumes here.
                    listener.connected(a_2.this, etag, false, 0, total);
                }
            });
            file.getParentFile().mkdirs();
            temp = File.createTempFile(file.getName(), ".temp", file.getParentFile());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1 && !stopped) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    final int done = soFar;
                    deliver(new Runnable() {
                        public void run() {
                            if (!stopped) {
                                listener.progress(a_2.this, done, total);
                            }
                        }
                    });
                }
            } finally {
                out.close();
            }
            if (stopped) {
                return;
            }
            in.close();
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move the download to " + path);
            }
            deliver(new Runnable() {
                public void run() {
                    listener.blockComplete(a_2.this);
                    listener.completed(a_2.this);
                }
            });
        } catch (final Exception e) {
            if (!stopped) {
                deliver(new Runnable() {
                    public void run() {
                        listener.error(a_2.this, e);
                    }
                });
            }
        } finally {
            if (temp != null) {
                // The partial file is deleted after a pause too, so a paused download starts over,
                // unlike FileDownloader, which keeps it to resume.
                temp.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
            downloader.end(key(), this);
        }
    }

    /** Runs a listener callback on the main thread, unless the listener has become invalid. */
    private void deliver(final Runnable callback) {
        downloader.handler.post(new Runnable() {
            public void run() {
                if (!listener.isInvalid()) {
                    callback.run();
                }
            }
        });
    }
}
