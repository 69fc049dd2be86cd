// Replacement for the emojicon library's EmojiconTextView (github.ankushsachdeva.emojicon), which no
// registry serves: a plain TextView; the platform's fonts draw emoji themselves.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
