package com.navercorp.android.smartboard.dataanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.navercorp.search.mobile.library.dataanalyzer.DataAnalyzerInterface;
import com.navercorp.search.mobile.library.dataanalyzer.result.TextAnalyzerResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextAnalyzerTest {
    private long handle;

    @Before
    public void open() {
        handle = DataAnalyzerInterface.openTextAnalyzer();
        DataAnalyzerInterface.openTextAnalyzerUnit(handle);
        DataAnalyzerInterface.insertTextAnalyzerUnitConverterDefault(handle);
    }

    @After
    public void close() {
        DataAnalyzerInterface.closeTextAnalyzer(handle);
    }

    private TextAnalyzerResult only(String text) {
        ArrayList<TextAnalyzerResult> results = DataAnalyzerInterface.parseTextAnalyzer(handle, text, 11);
        assertEquals(text, 1, results.size());
        return results.get(0);
    }

    @Test
    public void mathDatesAndUnitsAtTheEndOfTheText() {
        TextAnalyzerResult math = only("합계는 3*(4+2)/4");
        assertEquals(TextAnalyzerResult.Type.calculatedMath, math.getType());
        assertEquals("3*(4+2)/4", math.getText());
        assertEquals(4.5, math.getValueN(), 1e-9);

        TextAnalyzerResult date = only("모임은 음력 8월 15일");
        assertEquals(TextAnalyzerResult.Type.extractedDate, date.getType());
        assertEquals("음력 8월 15일", date.getText());
        assertEquals("{\"year\":\"\",\"month\":\"8\",\"day\":\"15\",\"type\":\"chinese\"}", date.getValueT());

        TextAnalyzerResult unit = only("거리 10km");
        assertEquals(TextAnalyzerResult.Type.convertedUnit, unit.getType());
        assertEquals("10km", unit.getText());
        assertEquals("mi", unit.getUnit());
        assertEquals(6.21371, unit.getValueN(), 1e-9);
    }

    @Test
    public void nothingForPlainNumbersOrImpossibleDates() {
        assertTrue(DataAnalyzerInterface.parseTextAnalyzer(handle, "12", 11).isEmpty());
        assertTrue(DataAnalyzerInterface.parseTextAnalyzer(handle, "13월 40일", 11).isEmpty());
        assertTrue(DataAnalyzerInterface.parseTextAnalyzer(handle, "1/0+", 11).isEmpty());
        assertTrue(DataAnalyzerInterface.parseTextAnalyzer(handle, "5/0", 11).isEmpty());
    }
}
