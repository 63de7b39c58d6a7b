/*
 * Opens ForwardSearchActivity so the same content can be forwarded to a searched target.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valnetec.coco.activity.ForwardSearchActivity;
import com.valnetec.coco.fragment.group.ForwardFragment;

/** The title's search action: opens the forward search with the same content. */
public class ForwardClickListener implements View.OnClickListener {
    private final ForwardFragment fragment;

    public ForwardClickListener(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ForwardSearchActivity.class);
        // Copying the fragment's argument bundle, with the type, data, description and forwardtype
        // keys, gives the search screen the same content to forward.
        intent.putExtras(fragment.getArguments());
        fragment.startActivity(intent);
    }
}
