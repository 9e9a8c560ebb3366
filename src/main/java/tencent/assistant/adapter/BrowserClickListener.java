/*
 * Opens the in-app browser for a recommended game row. A click starts BrowserActivity from the
 * adapter's context with the model's browserUrl as the URL extra.
 */
package tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener
    implements android.view.View.OnClickListener
{

    final GameTabRecommendAdapter adapter;
    final SimpleAppModel  model;

    BrowserClickListener(GameTabRecommendAdapter gametabrecommendadapter, SimpleAppModel simpleappmodel)
    {
        super();
        adapter = gametabrecommendadapter;
        model = simpleappmodel;
    }

    @Override
    public void onClick(View view)
    {
        // This is a plain OnClickListener, so unlike the OnTMAParamClickListener subclasses no
        // slot or report data is attached.
        Intent intent = new Intent(adapter.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", model.browserUrl);
        adapter.context.startActivity(intent);
    }
}
