package com.lanneto.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanneto.TestSupport;
import com.lanneto.http.transfer.HttpRequest;
import com.lanneto.http.transfer.HttpResult;
import com.lanneto.http.transfer.SimpleDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleDownloaderTest {

    @Test
    public void resumesAPartialFileWithARangeRequest() throws Exception {
        TestSupport.server();
        byte[] clip = Files.readAllBytes(new File("stubs/server/media/clip.mp4").toPath());
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), Arrays.copyOf(clip, clip.length / 3));
        HttpRequest request = new HttpRequest();
        request.setUrl("http://203.0.113.1:8080/media/clip.mp4");
        request.setFilePath(file.getAbsolutePath());
        request.setRangeStart(file.length());
        SimpleDownloader downloader = new SimpleDownloader();
        HttpResult result = downloader.execute(request, null);

        assertEquals(206, result.getHttpStatusCode());
        assertEquals(4, downloader.getState());
        assertArrayEquals(clip, Files.readAllBytes(file.toPath()));
        file.delete();
    }
}
