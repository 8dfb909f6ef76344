package com.navercorp.android.smartboard.activity.configbackup;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.themev2.settings.ThemeDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.StorageApiProvider;
import app.data.KeyboardOptions;
import app.data.SettingsBundle;
import app.data.UserSettings;
import app.util.CryptoUtil;
import backup.BackupConfig;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import prefs.PreferenceStore;
import retrofit2.Response;

/**
 * Settings backup screen (opened signed in, from the settings): backs the keyboard's options up to
 * the storage server as the backup JSON (UserSettings), encrypted with the backup key, and
 * restores them from there.
 */
public class ConfigBackupActivity extends Hilt_ConfigBackupActivity {

    /** Storage key of the settings file. */
    static final String CONFIG_KEY = "config";
    static final int BACKUP_VERSION = 1;

    ThemeDownloader themeDownloader;

    /** Results of the last backup, one per uploaded entry. */
    public final List<BackupUploadResult> upladedEntries = new ArrayList<>();
    /** Results of the last restore, one per downloaded entry. */
    public final List<BackupUploadResult> downloadedEntries = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private TextView backupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_backup);
        initToolbar(R.string.setting_v2_backup_and_restore, true, true);
        backupInfo = findViewById(R.id.config_backup_info);
        findViewById(R.id.config_backup_button).setOnClickListener(v -> backup());
        findViewById(R.id.config_restore_button).setOnClickListener(v -> restore());
        loadBackupInfo();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** Shows the account's last backup, as the storage lists it. */
    private void loadBackupInfo() {
        disposables.add(StorageApiProvider.INSTANCE.getApi(this).getConfigList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showBackupInfo(response.getResult().getConfig()),
                        th -> showBackupInfo(null)));
    }

    private void showBackupInfo(BackupConfig config) {
        if (config == null || config.getUploadTime().isEmpty()) {
            backupInfo.setText(R.string.config_backup_none);
        } else {
            backupInfo.setText(getString(R.string.config_backup_info, config.getUploadDateString(), config.getExpireDateString()));
        }
    }

    // ------------------------------------
    // Backup
    // ------------------------------------
    void backup() {
        upladedEntries.clear();
        final UserSettings settings = collectSettings();
        disposables.add(Single.fromCallable(() -> encrypt(settings))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> upload(file), th -> new EncryptAndUploadFailure(CONFIG_KEY, this, this::onBackupFinished).invoke(th)));
    }

    private void upload(File encrypted) {
        RequestBody body = RequestBody.create(encrypted, MediaType.parse("application/octet-stream"));
        BackupUploadCompletion completion = new BackupUploadCompletion(CONFIG_KEY, this, this::onBackupFinished);
        BackupUploadFailure failure = new BackupUploadFailure(CONFIG_KEY, this, this::onBackupFinished);
        disposables.add(StorageApiProvider.INSTANCE.getApi(this).uploadConfig(CONFIG_KEY, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completion::invoke, failure::invoke));
    }

    private void onBackupFinished() {
        boolean succeeded = !upladedEntries.isEmpty() && upladedEntries.get(upladedEntries.size() - 1).succeeded;
        Toast.makeText(this, succeeded ? R.string.config_backup_done : R.string.config_backup_failed, Toast.LENGTH_SHORT).show();
        loadBackupInfo();
    }

    /** The settings as JSON, encrypted into a cache file. */
    private File encrypt(UserSettings settings) throws Exception {
        File plain = new File(getCacheDir(), CONFIG_KEY + ".json");
        File encrypted = new File(getCacheDir(), CONFIG_KEY + ".bak");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(plain), StandardCharsets.UTF_8)) {
            gson.toJson(settings, writer);
        }
        try {
            CryptoUtil.encryptFile(plain, encrypted);
        } finally {
            plain.delete();
        }
        return encrypted;
    }

    /** The keyboard's options, as the keyboard keeps them. */
    UserSettings collectSettings() {
        KeyboardOptions option = new KeyboardOptions(OptionsManager.showNumberKey, false, false,
                OptionsManager.autoCapitalize, false, 0, false, false, false, false, false, false,
                OptionsManager.isUseSystemFont(), OptionsManager.numberSymbolKeyboardType, false,
                OptionsManager.useDarkTheme, OptionsManager.sendQuality, OptionsManager.showHorNumberLine);
        SettingsBundle base = new SettingsBundle(null, option, null, null, null, null);
        return new UserSettings(BACKUP_VERSION, null, base, null, null, null, null, null, null, null, null);
    }

    // ------------------------------------
    // Restore
    // ------------------------------------
    void restore() {
        downloadedEntries.clear();
        disposables.add(StorageApiProvider.INSTANCE.getApi(this).downloadConfig(CONFIG_KEY)
                .map(this::decrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    applySettings(settings);
                    downloadedEntries.add(new BackupUploadResult(true, CONFIG_KEY));
                    onRestoreFinished();
                }, th -> new DownloadAndDecryptFailure(CONFIG_KEY, this, this::onRestoreFinished).invoke(th)));
    }

    private void onRestoreFinished() {
        boolean succeeded = !downloadedEntries.isEmpty() && downloadedEntries.get(downloadedEntries.size() - 1).succeeded;
        Toast.makeText(this, succeeded ? R.string.config_restore_done : R.string.config_restore_failed, Toast.LENGTH_SHORT).show();
    }

    private UserSettings decrypt(Response<ResponseBody> response) throws Exception {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("Config download failed: " + response.code());
        }
        File encrypted = new File(getCacheDir(), CONFIG_KEY + ".download");
        File plain = new File(getCacheDir(), CONFIG_KEY + ".restored.json");
        try (FileOutputStream out = new FileOutputStream(encrypted)) {
            out.write(body.bytes());
        }
        try {
            CryptoUtil.decryptFile(encrypted, plain);
            try (Reader reader = new InputStreamReader(new FileInputStream(plain), StandardCharsets.UTF_8)) {
                UserSettings settings = gson.fromJson(reader, UserSettings.class);
                if (settings == null || settings.getBase() == null || settings.getBase().option == null) {
                    throw new IOException("Config backup holds no options");
                }
                return settings;
            }
        } finally {
            encrypted.delete();
            plain.delete();
        }
    }

    /** Writes the restored options where the keyboard reads them and tells the keyboard. */
    void applySettings(UserSettings settings) {
        KeyboardOptions option = settings.getBase().option;
        PreferenceStore.putBoolean(getString(R.string.pref_key_show_number_key), option.numberKeys);
        OptionsManager.showNumberKey = option.numberKeys;
        PreferenceStore.putBoolean(getString(R.string.XSMB_auto_capitalize), option.qwertyFirstCapital);
        OptionsManager.autoCapitalize = option.qwertyFirstCapital;
        PreferenceStore.putBoolean("pref_key_use_system_font", option.useSystemFont);
        OptionsManager.setUseSystemFont(option.useSystemFont);
        PreferenceStore.putInt(getString(R.string.pref_key_number_symbol_keyboard_type), option.numSymKeyboardType);
        OptionsManager.numberSymbolKeyboardType = option.numSymKeyboardType;
        PreferenceStore.putBoolean("PREF_KEY_USE_DARK", option.darkMode);
        OptionsManager.useDarkTheme = option.darkMode;
        PreferenceStore.putInt("PREF_KEY_MYBOX_SEND_QUALITY", option.myboxQuality);
        OptionsManager.sendQuality = option.myboxQuality;
        PreferenceStore.putBoolean("pref_key_show_hor_number_line", option.horNumber);
        OptionsManager.showHorNumberLine = option.horNumber;
        EventBus.getDefault().post(new SettingsEvent(R.string.eventbus_restore_done));
    }
}
