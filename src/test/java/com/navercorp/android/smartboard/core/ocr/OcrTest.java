package com.navercorp.android.smartboard.core.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.ServerAPIConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.server.OcrHandler;
import stubs.server.StubServer;
import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final List<String> inserted = new ArrayList<>();

    @Before
    public void setUp() {
        // ButterKnife turns clicks back on from a message on the main looper; a test that ends
        // before that message runs leaves them off for the tests after it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = Stubs.server();
        server.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ServerAPIConstants.localServer = server.url();
    }

    @Subscribe
    public void onEvent(OcrInfo info) {
        inserted.add(info.getText());
    }

    /** A photo of black words on white, one line per argument. */
    private File photo(String... lines) throws Exception {
        BufferedImage image = new BufferedImage(720, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 720, 360);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 40, 130 + 120 * i);
        }
        File file = folder.newFile("ocr_photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** As OCRPreviewActivity hands a captured or picked photo on. */
    private OCRSelectionActivity open(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRSelectionActivity.class)
                .putExtra("OCR_PHOTO_PATH", photo.getPath())
                .putExtra("OCR_BLURRED_PHOTO_PATH", photo.getPath())
                .putExtra("PHOTO_WIDTH", 720)
                .putExtra("PHOTO_HEIGHT", 360)
                .putExtra("SELECTED_LANG", "koEn")
                .putExtra("ORIGIN", "gallery");
        return Robolectric.buildActivity(OCRSelectionActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void wordsReadFromThePhotoAreChosenAndInserted() throws Exception {
        OCRSelectionActivity activity = open(photo("HELLO WORLD", "KEYBOARD"));
        TextView detected = activity.findViewById(R.id.detectedText);

        await(() -> "HELLO WORLD\nKEYBOARD".equals(detected.getText().toString()));
        assertEquals(1, server.received(OcrHandler.PATH).size());

        activity.findViewById(R.id.confirmBtn_2).performClick();
        assertEquals(List.of("HELLO WORLD\nKEYBOARD"), inserted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreachableServerOrAPhotoWithoutTextShowsWhyAndInsertsNothing() throws Exception {
        ServerAPIConstants.localServer = "http://127.0.0.1:1";
        OCRSelectionActivity offline = open(photo("HELLO"));
        TextView error = offline.findViewById(R.id.errorText);
        await(() -> offline.findViewById(R.id.errorMsgLayout).getVisibility() == View.VISIBLE);
        assertEquals(offline.getString(R.string.error_no_connection_detail_message), error.getText().toString());
        assertFalse(offline.findViewById(R.id.confirmBtn_2).isEnabled());

        ServerAPIConstants.localServer = server.url();
        folder.delete();
        folder.create();
        OCRSelectionActivity blank = open(photo());
        TextView blankError = blank.findViewById(R.id.errorText);
        await(() -> blank.getString(R.string.ocr_no_text).equals(blankError.getText().toString()));
        blank.findViewById(R.id.confirmBtn_2).performClick();
        assertTrue(inserted.isEmpty());
    }

    @Test
    public void aServerErrorShowsWhyAndInsertsNothing() throws Exception {
        server.on(OcrHandler.PATH, request -> StubServer.Response.status(500));
        try {
            OCRSelectionActivity activity = open(photo("HELLO"));
            await(() -> activity.findViewById(R.id.errorMsgLayout).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.speech_error), ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
            activity.findViewById(R.id.confirmBtn_2).performClick();
            assertTrue(inserted.isEmpty());
        } finally {
            OcrHandler.register(server);
        }
    }
}
