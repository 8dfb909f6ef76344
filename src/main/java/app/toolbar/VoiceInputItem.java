/*
 * Supplies a toolbar item that switches to speech input: the base onToolbarClick calls run, which
 * posts Action.SHOW_SPEECH_MODE on the default EventBus. The getters give its drawables, name, tag
 * and label.
 */
package app.toolbar;

import org.greenrobot.eventbus.EventBus;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;

public class VoiceInputItem extends ToolbarItem {
    public VoiceInputItem() {
        // Id 4; not fixed, so it is hidden until enabled.
        super(4, false);
    }

    @Override
    public void run() {
        EventBus.getDefault().post(Action.SHOW_SPEECH_MODE);
    }

    /**
     * Returns the name "rec", while the tag and label use "voiceinput".
     */
    @Override
    public String getName() {return "rec";}

    @Override
    public int getIconResId() {return R.drawable.navertoolbar_rec;}

    @Override
    public int getPressedIconResId() {return R.drawable.navertoolbar_rec_sel;}

    @Override
    public int getDimmedIconResId() {return R.drawable.navertoolbar_rec_dim;}

    @Override
    public int getDisabledIconResId() {return R.drawable.navertoolbar_rec_dis;}

    @Override
    public String getTag(){return "toolbar_voiceinput";}

    @Override
    public int getLabelResId(){return R.string.toolbar_voiceinput;}
}
