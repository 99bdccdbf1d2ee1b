package com.obrelor.shao.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrelor.shao.R;

/**
 * Header bar whose child views are public fields, so screens can set titles, text and click
 * handlers directly.
 */
public class CommomHeader extends RelativeLayout {

    public TextView title;
    public TextView tvRight,tvLeft;
    public LinearLayout setadd;
    public LinearLayout backll;
    public RelativeLayout middleRe;
    public View headerView;

    public CommomHeader(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommomHeader(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates commenheader with this view as the root, so its children attach under this
     * RelativeLayout. The fields stay null until this runs, and only the one- and two-argument
     * constructors call it.
     */
    private void initView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.commenheader, this);
        middleRe=(RelativeLayout)headerView.findViewById(R.id.middleRe);
        title = (TextView) headerView.findViewById(R.id.headertitle);
        backll = (LinearLayout) headerView.findViewById(R.id.backll);
        setadd=(LinearLayout)headerView.findViewById(R.id.setadd);
        tvRight=(TextView)headerView.findViewById(R.id.tvRight);
        tvLeft=(TextView)headerView.findViewById(R.id.tvLeft);
    }
}
