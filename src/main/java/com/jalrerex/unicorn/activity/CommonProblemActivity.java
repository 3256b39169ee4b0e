/*
 * Loads the common-problem text from the app API through BasePresenter and shows its title and
 * HTML body. A loading view covers the screen during each request. On failure the code and message
 * go to the base class's status view, and refresh repeats the same request.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.QuestionsEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.Map;

/**
 * 常见问题
 */
public class CommonProblemActivity extends UnicornBaseActivity {

    TextView title;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        setTileBar(R.mipmap.back, "常见问题");
        getQuestions();
    }

    /**
     * Re-runs the same request as onCreate.
     */
    @Override
    public void refresh() {
        getQuestions();
    }

    private void getQuestions() {
        showLoadView();
        new BasePresenter<QuestionsEntity>(new BaseView<QuestionsEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public String getCallingMethod() {
                return "GetQuestions";
            }

            @Override
            public Map<String, Object> sendData() {
                // The GetQuestions call takes no parameters, so null is returned.
                return null;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeLoadView();
                setFailStatusView(CommonProblemActivity.this, code, message);
            }

            @Override
            public void onSucceed(QuestionsEntity entity) {
                closeLoadView();
                // closeStatusView clears a fail view left by an earlier attempt, so a successful
                // refresh shows the content again.
                closeStatusView();
                // A null entity or body leaves both views unchanged, and no fail view is shown.
                if (entity != null && entity.getD() != null) {
                    title.setText(entity.getD().getTitle());
                    // 问题内容为HTML文本
                    content.setText(Html.fromHtml(entity.getD().getContent()));
                }
            }
        }).doFormRequest();
    }
}
