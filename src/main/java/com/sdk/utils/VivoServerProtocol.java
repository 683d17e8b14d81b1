/*
 * Shows a privacy-policy dialog built entirely in code and reports the user's choice to a
 * listener. The constructor stores the listener. onCreate builds the view tree (title bar,
 * divider, scrolling text, button row), sets it as content, fills the text using values from
 * Parms, and wires the two buttons. Each button dismisses the dialog first and then calls onAgree
 * or onRefuse if a listener is set. getStateListDrawable supplies the pressed and normal
 * backgrounds for both buttons.
 */
package com.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class VivoServerProtocol extends Dialog{
    /**
     * The listener may be null; the buttons then only dismiss the dialog.
     */
    public VivoServerProtocol(Context context, OnServerAgreeListener listener){
        super(context);
        mOnServerAgreeListener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the back key and outside taps do not close the dialog, so the user
        // leaves it through one of the two buttons.
        setCancelable(false);
        // A transparent window background lets the white root's 5dp rounded corners show instead
        // of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable rootGd = new GradientDrawable();
        rootGd.setColor(Color.parseColor("#FFFFFF"));
        rootGd.setCornerRadius(
                DisplayUtils.dip2px(getContext(), 5));
        root.setBackground(rootGd);
        root.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        ));
        TextView title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText("用户协议");
        title.setGravity(Gravity.CENTER);
        GradientDrawable titleGd=new GradientDrawable();
        titleGd.setColor(Color.parseColor("#15CB91"));
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the first four are 5dp, so the green title rounds just its top corners
        // to match the root.
        titleGd.setCornerRadii(new float[]{
           DisplayUtils.dip2px(getContext(),5),
                DisplayUtils.dip2px(getContext(),5),
                DisplayUtils.dip2px(getContext(),5),
                DisplayUtils.dip2px(getContext(),5),
                0,0,0,0
        });
        title.setBackground(titleGd);
        root.addView(title,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(),38)
        ));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#888888"));
        root.addView(divider,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(),0.5f)
        ));
        // Compare the screen's width and height to choose the height of the text area.
        int screenWidth=DisplayUtils.screenWidth(getContext());
        int screenHeight=DisplayUtils.screenHeight(getContext());
        float scrollHeight=0;
        // In landscape the text area takes half the screen height, for example 540 px on a 1080 px
        // tall screen. Otherwise it uses a fixed 294dp converted to pixels.
        if(screenWidth > screenHeight)
            scrollHeight=screenHeight / 2f;
        else
            scrollHeight=DisplayUtils.dip2px(getContext(), 294);
        ScrollView scrollView =new ScrollView(getContext());
        root.addView(scrollView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) scrollHeight
        ));
        TextView content = new TextView(getContext());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setTextColor(Color.parseColor("#333333"));
        content.setLineSpacing(
                DisplayUtils.dip2px(getContext(), 2), 1.0f
        );

        content.setPadding(
                DisplayUtils.dip2px(getContext(), 15),
                0,
                DisplayUtils.dip2px(getContext(), 15),
                0
        );
        // ScrollView is a FrameLayout, so its child takes FrameLayout params. A WRAP_CONTENT
        // height lets the text grow past the visible area, and the ScrollView then scrolls it.
        scrollView.addView(content, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        LinearLayout buttonGroup = new LinearLayout(getContext());
        buttonGroup.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is 35dp tall, with 30dp side margins and 7dp above and below.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(getContext(), 35)
        );
        lp.leftMargin=DisplayUtils.dip2px(getContext(), 30);
        lp.rightMargin=DisplayUtils.dip2px(getContext(), 30);
        lp.bottomMargin=DisplayUtils.dip2px(getContext(), 7);
        lp.topMargin=DisplayUtils.dip2px(getContext(), 7);
        root.addView(buttonGroup,lp);
        TextView disagree = new TextView(getContext());
        // A zero width with weight 1 on both buttons splits the width left over after the fixed
        // 35dp spacer equally between them.
        LinearLayout.LayoutParams disagreeLp=new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        disagreeLp.weight=1;
        disagree.setText("不同意");
        disagree.setGravity(Gravity.CENTER);
        disagree.setTextColor(Color.parseColor("#333333"));
        disagree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        disagree.setBackground(getStateListDrawable(Color.parseColor("#EEECEC"),
                Color.parseColor("#CCCCCC")));
        buttonGroup.addView(disagree,disagreeLp);
        // This white 35dp-wide view shows no line against the white root. It acts only as a gap
        // between the two buttons.
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#FFFFFF"));
        buttonGroup.addView(line ,new LinearLayout.LayoutParams(
                DisplayUtils.dip2px(getContext(), 35),DisplayUtils.dip2px(getContext(), 1)
        ));
        TextView agree = new TextView(getContext());
        agree.setText("同意");
        agree.setTextColor(Color.parseColor("#333333"));
        agree.setGravity(Gravity.CENTER);
        agree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        agree.setBackground(
                getStateListDrawable(Color.parseColor("#15CB91"),
                        Color.parseColor("#83F9D3")));
        LinearLayout.LayoutParams agreeLp=new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        agreeLp.weight=1;
        buttonGroup.addView(agree ,agreeLp);
        setContentView(root);
        // The policy text is built by concatenation. A null CompanyName or GameName would appear
        // as the literal "null".
        content.setText(
                "\n"+"游戏隐私政策"+"\n\n"
                        +"本公司<"+Parms.CompanyName+">非常重视对用户隐私的保护，在您使用本游戏提供的服务前，请您仔细阅读如下声明。"+"\n\n"
                        +"在您使用服务的过程中获取的信息会收集您的设备信息，以及您和您的设备如何与"
                        +Parms.CompanyName+"产品与服务交互的信息，此类信息包括：\n\n"
                        +"1.设备及应用信息。如设备名称，设备识别码，设备激活时间，应用程序版本，设备及应用设置等。\n"
                        +"2.日志信息。当您使用服务或者查看由我们提供的内容时，我们会自动收集某些信息并储存在日志中，如服务访问时间，访问次数，访问IP，事件信息等。\n"
                        +"3.位置信息，在访问一些基于位置的服务时，会收集使用并处理您设备的模糊位置或准确位置，这些位置信息通过GPS WLAN 和服务提供商的网络ID获取。"
                        +"\n\n"
                        +"我们严格遵守法律法规的规定及与用户的约定，将收集的信息用于以下用途。若我们超出以下用途使用您的信息，我们将再次向您进行说明，并征得您的同意。"
                        +"\n\n"
                        +"1.满足您的个性化需求。例如，语言设定、位置设定、个性化的帮助服务"+"\n"
                        +" 2. 产品开发和服务优化，例如，当我们的系统发生故障时，我们会记录和分析系统故障时产生的信息，优化我们的服务。"+"\n"
                        +"3. 评估、改善我们的促销及推广活动的效果"
                        +"\n\n"
                        +"隐私权政策的修订："+"\n"
                        +"本游戏时常会对隐私权政策进行修改。如果在使用用户个人信息政策方面有修改时，我们会及时通知用户。"
                        +"\n\n"
                        +"问题与建议："+"\n"
                        +"如果您还有其他问题和建议，请告知我们。"
                        +"\n"+ Parms.GameName
        );

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener's own UI does
                // not appear under a dialog that is still showing.
                dismiss();
                if(mOnServerAgreeListener != null)
                    mOnServerAgreeListener.onAgree();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing follows the same order as agreeing: dismiss first, then call onRefuse
                // only when a listener is present.
                dismiss();
                if(mOnServerAgreeListener != null)
                    mOnServerAgreeListener.onRefuse();
            }
        });
    }

    /**
     * The first color is drawn while the view is pressed and the second at all other times.
     */
    public static StateListDrawable getStateListDrawable(int pressedColor,int normalColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},pressed);
        GradientDrawable noPressed = new GradientDrawable();
        noPressed.setColor(normalColor);
        // The negative attribute id matches any state that is not pressed. StateListDrawable uses
        // the first entry that matches, so the pressed entry is added first.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},noPressed);
        return stateListDrawable;
    }
    /**
     * A button tap calls exactly one of these two methods, right after the dialog is dismissed.
     */
    public static interface OnServerAgreeListener{
        void onAgree();
        void onRefuse();
    }
    /**
     * The field is public and is read when a button is clicked, so changing it after the dialog is
     * shown changes which listener gets the callback.
     */
    public OnServerAgreeListener mOnServerAgreeListener;
}
