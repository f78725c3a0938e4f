/*
 * Drives AppActivity's downloads against a local HTTP server that serves a valid archive, a
 * truncated one and a slow one. The slow one holds back its remainder until the release latch is
 * counted down. Each test waits for a given script to reach the game, then checks the unpacked
 * files, the deleted archive and the status string. The last test calls the unzip, delete and
 * existence helpers directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every response handler blocks on this latch after its first chunk. Tests that need whole
     * files count it down first, and tearDown always does, so no handler is left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String save;

    @Before
    public void setUp() throws Exception {
        byte[] book = zip("a/", "a/b.txt");
        // The archive is cut after its first 38 bytes, so it arrives complete by length but cannot
        // be unpacked as a whole.
        byte[] cut = Arrays.copyOf(zip("b.txt"), 38);
        // 200000 bytes of which only the first 1000 go out before the latch, so the download stays
        // in progress.
        byte[] big = new byte[200_000];
        // Port 0 lets the system pick a free port, which url() then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/book.zip", ex -> send(ex, book, book.length));
        server.createContext("/cut.zip", ex -> send(ex, cut, cut.length));
        // sends part of the file, then holds the rest until the test ends
        server.createContext("/slow.zip", ex -> send(ex, big, 1000));
        // A cached pool lets a blocked handler wait without stopping other requests from being
        // served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The trailing slash matters because the code under test builds paths by appending, as in
        // save + "7/a/b.txt".
        save = tmp.getRoot() + "/";
        GameHarness.start();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private void send(HttpExchange ex, byte[] body, int first) throws java.io.IOException {
        // The full length is declared up front, so a client reading the body sees any shortfall as
        // an unfinished transfer.
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body, 0, first);
        out.flush();
        try {
            release.await();
        } catch (InterruptedException e) {
            // If interrupted, the handler returns without sending the rest, and the response stays
            // incomplete.
            return;
        }
        out.write(body, first, body.length - first);
        out.close();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + name;
    }

    /** An archive of the entries in order; a name ending in '/' is a folder, each other one holds "hello". */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    zip.write("hello".getBytes());
                }
            }
        }
        return bytes.toByteArray();
    }

    /** Idles the main looper until a script starting with the prefix reaches the game, for at most 10 s. */
    private static List<String> await(String prefix) throws InterruptedException {
        // The ten-second deadline covers the whole download and unpack, and the loop checks every
        // 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        List<String> scripts = GameHarness.scripts();
        while (scripts.stream().noneMatch(s -> s.startsWith(prefix)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            scripts = GameHarness.scripts();
        }
        // Fails with the list of scripts received so far when the prefix never shows up.
        assertTrue(prefix + " in " + scripts, scripts.stream().anyMatch(s -> s.startsWith(prefix)));
        return scripts;
    }

    @Test
    public void chapterDownloadUnpacksIntoTheBookFolderAndDeletesTheZip() throws Exception {
        // Releases the latch first, so the whole body is sent without waiting.
        release.countDown();
        AppActivity.executeDownLoadChapter(save, url("/book.zip"), 7, "Tale", 3);
        // While the chapter download runs, the status reads book id, chapter and 1. For example,
        // book 7, chapter 3 gives "7,3,1".
        assertEquals("7,3,1", AppActivity.getStatus());
        List<String> scripts = await("cc.Utils.uncompressCompile();");
        assertTrue(scripts.contains("cc.Utils.downLoadProgress('100');"));
        assertEquals("hello", new String(Files.readAllBytes(new File(save + "7/a/b.txt").toPath())));
        // The archive is saved as id_name_chapter.zip, here "7_Tale_3.zip", and removed once it
        // has been unpacked.
        assertFalse(new File(save + "7_Tale_3.zip").exists());
        assertEquals("0,0,0", AppActivity.getStatus());
    }

    @Test
    public void bookDownloadUnpacksIntoTheBookFolder() throws Exception {
        release.countDown();
        AppActivity.executeDownLoad(save, url("/book.zip"), 8, "Book");
        await("cc.Utils.uncompressCompile();");
        assertTrue(new File(save + "8/a/b.txt").exists());
        // A book download without a chapter names its archive id_name.zip, here "8_Book.zip".
        assertFalse(new File(save + "8_Book.zip").exists());
    }

    @Test
    public void missingFileGivesErrorAndResetsStatus() throws Exception {
        // No context matches "/none.zip", so the server answers with an error and no book folder
        // may be created.
        AppActivity.executeDownLoadChapter(save, url("/none.zip"), 7, "Tale", 3);
        await("cc.Utils.downLoadError();");
        assertEquals("0,0,0", AppActivity.getStatus());
        assertFalse(new File(save + "7").exists());
    }

    @Test
    public void cutArchiveReportsAnError() throws Exception {
        release.countDown();
        AppActivity.executeDownLoadChapter(save, url("/cut.zip"), 7, "Tale", 3);
        // A truncated archive must end in the error script and never in uncompressCompile.
        assertFalse(await("cc.Utils.downLoadError();").contains("cc.Utils.uncompressCompile();"));
    }

    @Test
    public void pauseMidDownloadSendsPaused() throws Exception {
        // The latch stays closed here, so the body stops after the first 1000 bytes until
        // tearDown.
        AppActivity.executeDownLoadChapter(save, url("/slow.zip"), 7, "Tale", 3);
        await("cc.Utils.downLoadProgress(");
        AppActivity.pauseDownLoad();
        // Pausing resets the status at once. The paused script arrives later from the download
        // thread.
        assertEquals("0,0,0", AppActivity.getStatus());
        List<String> scripts = await("cc.Utils.downLoadPaused();");
        assertFalse(scripts.contains("cc.Utils.downLoadProgress('100');"));
        // A paused download never reports 100 percent, and its partial archive is gone.
        assertFalse(new File(save + "7_Tale_3.zip").exists());
    }

    @Test
    public void unzipDeleteAndFileExists() throws Exception {
        List<String> before = GameHarness.scripts();
        // A missing archive leaves no output folder and sends no script to the game.
        AppActivity.uncompressZip(save + "none.zip", save + "out");
        assertFalse(new File(save + "out").exists());
        assertEquals(before, GameHarness.scripts());

        File evil = tmp.newFile("evil.zip");
        Files.write(evil.toPath(), zip("../evil.txt"));
        // An entry named "../evil.txt" must be refused with a RuntimeException, and nothing may be
        // written outside the target folder.
        assertThrows(RuntimeException.class, () -> AppActivity.uncompressZip(evil.getPath(), save + "out"));
        assertFalse(new File(save + "evil.txt").exists());

        File book = tmp.newFile("book.zip");
        Files.write(book.toPath(), zip("a/", "a/b.txt", "c.txt"));
        AppActivity.uncompressZip(book.getPath(), save + "out");
        // Folder entries and top-level files both unpack under the target folder.
        assertTrue(new File(save + "out/a/b.txt").exists() && new File(save + "out/c.txt").exists());

        File dir = tmp.newFolder("d");
        File keep = new File(dir, "keep.zip");
        File drop = new File(dir, "drop.zip");
        assertTrue(keep.createNewFile() && drop.createNewFile());
        // delFile takes a folder and a file name and removes only that file. fileIsExists answers
        // with the strings "true" and "false".
        assertTrue(AppActivity.delFile(dir.getPath(), "drop.zip"));
        assertEquals("false", AppActivity.fileIsExists(drop.getPath()));
        assertEquals("true", AppActivity.fileIsExists(keep.getPath()));
        // Deleting inside a folder that does not exist returns false.
        assertFalse(AppActivity.delFile(save + "missing", "drop.zip"));
    }
}
