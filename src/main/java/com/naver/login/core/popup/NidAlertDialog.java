/*
 * Declares an AlertDialog subclass whose Builder maps button view ids to ClickListener entries,
 * each pairing a DialogInterface listener with its which value, plus a two-value button layout
 * enum.
 */
package com.naver.login.core.popup;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import java.util.Map;

public class NidAlertDialog extends AlertDialog{
    protected NidAlertDialog() {
        super(null);
    }
    
    public static class Builder{
        Map<Integer, ClickListener> listeners;
        class ClickListener{
            public int which;
            public DialogInterface.OnClickListener listener;
        }        
    }
    
    public enum ButtonAlign{
        Horizontal, 
        Vertical, 
    }
}
