// Stand-in for androidx.core's InputConnectionCompat: the commit-content listener and the task that
// offers committed content to the view through the platform's performReceiveContent; true when
// the view took all of it.
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

public final class InputConnectionCompat {
    private InputConnectionCompat() {
    }

    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

    public static boolean a(View view, InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfo payload = new ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.getLinkUri())
                .setExtras(opts)
                .build();
        return view.performReceiveContent(payload) == null;
    }
}
