/*
 * Loads a hiker's avatar into an image view. Each call builds a Picasso instance that knows
 * UserImageHandler's requests, so the URI that UserImageHandler.uri makes for the user can be
 * resolved.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telrerix.internals.model.User;
import com.telrerix.ui.fragments.social.UserImageHandler;

/** Shows a hiker's avatar. */
public class AvatarLoader {
    public static void load(Context context, ImageView view, User user) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new UserImageHandler());
        builder.build().load(UserImageHandler.uri(user)).into(view);
    }
}
