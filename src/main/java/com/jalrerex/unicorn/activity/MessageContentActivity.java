/*
 * Shows one message. The id from the intent is sent in a request, and the result fills the title,
 * time and content views and sets the title bar to the message's type name. After a successful
 * load it broadcasts the set-read action carrying the same id. A loading dialog covers the request
 * and is closed on both outcomes.
 */
package com.jalrerex.unicorn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.MessageEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

public class MessageContentActivity extends UnicornBaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;

    public static final String MESSAGE_ID = "MESSAGE_ID";

    String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra(MESSAGE_ID);

        setContentView(R.layout.activity_message_content);
        ButterKnife.bind(this);
        // Title bar text starts empty and is replaced by the type name once the message loads.
        setTileBar(R.mipmap.back,"");
        getData();
    }


    public void getData(){
        loadingDialog();
        new BasePresenter<>(new BaseView<MessageEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                map.put("Id", mId);
                return map;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
				// A failure swaps in the failure status view, and no read broadcast is sent.
				setFailStatusView(MessageContentActivity.this,code,msg);
            }

            @Override
            public void onSucceed(MessageEntity obj) {
                closeDialog();
                closeStatusView();
                // A null result closes the dialog and status view but leaves the text fields and
                // read state untouched.
                if(obj != null){
                    setTileBar(R.mipmap.back,obj.getD().getTypeName());
                    title.setText(obj.getD().getTitle());
                    time.setText(obj.getD().getCreateTime());
                    content.setText(obj.getD().getContent());

                    Intent intent = new Intent("com.nnga.xt.oa.ACTION_SET_MESSAGE_READ");
                    intent.putExtra("MESSAGE_ID",mId);
                    sendBroadcast(intent);
                }
            }

            @Override
            public String getCallingMethod() {
                return "MessageGetContent";
            }
        }).doTokenFormRequest();
    }

}
