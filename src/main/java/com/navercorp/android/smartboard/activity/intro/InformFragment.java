/*
 * Shows one intro page as an image. onCreate reads the integer "index" from the fragment's
 * arguments, and onCreateView inflates the page layout and puts one of four intro drawables into
 * its img1 image view.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.R;

public class InformFragment extends Fragment {
    private int pageIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, because getArguments() is used
        // without a null check. A missing "index" key reads as 0, which shows the first image.
        pageIndex = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        AppCompatImageView imageView = rootView.findViewById(R.id.img1);
        switch (pageIndex) {
            case 0:
                imageView.setImageResource(R.drawable.intro_img_01);
                break;
            case 1:
                imageView.setImageResource(R.drawable.intro_img_02);
                break;
            case 2:
                imageView.setImageResource(R.drawable.intro_img_03);
                break;
            case 3:
                imageView.setImageResource(R.drawable.intro_img_04);
                break;
            // Any index outside 0 to 3 leaves img1 with whatever the layout sets, and the view is
            // still returned.
            default:
                break;
        }
        return rootView;
    }
}
