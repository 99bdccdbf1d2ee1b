package com.obrelor.shao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obrelor.shao.MyActivity;
import com.obrelor.shao.R;
import com.obrelor.shao.util.SharedPreferencesUtil;
import com.obrelor.shao.util.UILHelper;

/**
 * One page of the welcome pager. The index argument picks the background and must be 0 to 3.
 */
public class WelcomeFragment extends Fragment {
    private static final String ARG_INDEX = "index";
    private static final int[] BG_RESES = {
            R.drawable.cpp001,
            R.drawable.cpp002,
            R.drawable.cpp003,
            R.drawable.spp004
    };
    /**
     * The activity that shows this page. Taken again in onCreateView, because a page that the
     * system rebuilds after rotation is not made through newInstance.
     */
    private Activity mActivity;
    ImageView bg;

    public static WelcomeFragment newInstance(int index, Activity activity) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.mActivity = activity;
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        int index = getArguments().getInt(ARG_INDEX);
        mActivity = getActivity();

        bg = (ImageView) view.findViewById(R.id.background_image);
        ImageView s004tiyan = (ImageView) view.findViewById(R.id.s004tiyan);


        // Only the last page, index 3, shows the button that leaves the welcome flow.
        if (index == 3) {
            s004tiyan.setVisibility(View.VISIBLE);
            s004tiyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the firsttime flag before opening MyActivity and finishing this
                    // activity, so the flag is already saved when the welcome activity goes away.
                    SharedPreferencesUtil.commenSave("firsttime", true);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, MyActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();

                }
            });
        } else {
            s004tiyan.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage("drawable://" + BG_RESES[index], UILHelper.getBigPlaceHolderBaseBuilder().build(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null != bg) {
                    bg.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        return view;
    }

}
