/*
 * A test screen that records typing into a text field and dumps it to a text file. When the screen
 * is created it opens a new file in the app's external Documents folder and writes the default
 * input method ID into it first. Every text change inserts the field's full current string, with a
 * timestamp, into the typing repository. An observer on the repository's key records appends those
 * records to the same file and clears the table. The stream stays open for the life of the
 * activity and is closed in onDestroy.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.navercorp.android.smartboard.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.typing.InputText;
import app.typing.TypingKeyInfo;
import app.typing.TypingRepository;

public class ClickSpeedActivity extends AppCompatActivity {

    public EditText inputField;
    private TypingRepository typingRepository;
    private FileOutputStream dumpOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clickspeed);
        inputField = findViewById(R.id.clickspeed_edittext);

        // File 작업
        Date currentTime = Calendar.getInstance().getTime();
        // The name has minute resolution. For example, 14:07 on March 15 gives
        // smartboard_03_15_14_07.txt, so a second open within the same minute overwrites that
        // file, because append is false.
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM_dd_HH_mm");
        String fileName = "smartboard_" + dataFormat.format(currentTime) + ".txt";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
        String inputMethodID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        // If the file cannot be opened, output stays null, nothing is written, and the observer
        // returns early without clearing any records.
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // finalOutput is an effectively final copy so the anonymous observer can capture it;
        // dumpOutput keeps the same stream for onDestroy to close.
        FileOutputStream finalOutput = output;
        dumpOutput = output;
        if (finalOutput != null) {
            try {
                finalOutput.write(inputMethodID.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Database 작업
        typingRepository = new TypingRepository(getApplication());
        // Each record is written as its toString plus a newline. The stream is flushed, and the
        // table cleared only when every record in that emission is written; the stream is
        // closed when the screen is destroyed.
        typingRepository.getTypingKeys().observe(this, new Observer<List<TypingKeyInfo>>() {
            @Override
            public void onChanged(@Nullable List<TypingKeyInfo> typingKeyInfos) {
                if (finalOutput == null) {
                    return;
                }
                // One failed write or flush leaves this false, so the records are kept in the
                // table instead of being cleared.
                boolean allWritten = true;
                for (TypingKeyInfo info : typingKeyInfos) {
                    try {
                        // Record 한 항목 write 시작
                        finalOutput.write((info.toString() + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                        allWritten = false;
                    }
                }
                try {
                    // 파일 스트림 flush
                    finalOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    allWritten = false;
                }

                if (allWritten) {
                    typingRepository.clearAllData();
                }
            }
        });

        // 입력된 문자열 Insert
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                String curString = input.toString();
                typingRepository.insertInputText(
                        new InputText(curString, Calendar.getInstance().getTimeInMillis()));
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where opening the file failed in onCreate.
        if (dumpOutput != null) {
            try {
                dumpOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
