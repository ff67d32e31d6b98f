/*
 * Loads profile state off the main thread and applies it to a UserProfileFragment in two stages
 * chosen by mode. Mode 0 reads whether the user is logged in; delivery toggles the login button
 * and name view and, when logged in, starts a mode-1 task. Mode 1 returns the display name and
 * picture id as a two-element array, which delivery writes into the name view and uses to load the
 * round icon. Each delivery first checks that the fragment is still usable, since the background
 * work can finish after it has gone.
 */
package app.profile;

import app.ui.BaseTask;

import app.tasks.SqlBuilder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velbevik.view.component.CircleImageView;

import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.events.ImageLoader;

import app.poi3.UserProfile;

import app.guide.utils.StoragePaths;
import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

public final class ProfileLoadTask extends BaseTask {
  public final int mode;
  public final UserProfileFragment fragment;

  public ProfileLoadTask(UserProfileFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final Object loadInBackground() {
    switch (mode) {
      case 0:
        return UserPreferences.isLoggedIn(fragment.getContext());
      default:
        Context context = fragment.getContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        UserProfile lp = preferences.loadUserData(context);
        String name = lp.displayName;
        // The user's share id names the profile picture ("<id>_cover_img"). An id of zero or less
        // (no user) leaves the second slot empty; deliverResult then sees a blank value and clears the icon.
        int count = lp.sortOrder;
        String placesVisited = "";
        if (count > 0) {
          StringBuilder builder = new StringBuilder();
          placesVisited = SqlBuilder.concatNumber(count, "", builder);
        }
        // Slot 0 holds the display name and slot 1 holds the picture id, possibly empty.
        return new String[]{name, placesVisited};
    }
  }

  @Override
  public final void deliverResult(Object data) {
    switch (mode) {
      case 0:
        UserProfileFragment fragment = this.fragment;
        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
          // A null result is handled as logged out.
          if (data != null && ((Boolean) data).booleanValue()) {
            View loginButton = fragment.loginButton;
            if (loginButton != null) {
              // 8 is View.GONE and 0 is View.VISIBLE; the name view is shown so the mode-1 task
              // has a visible view to fill.
              loginButton.setVisibility(8);
            }
            fragment.nameView.setVisibility(0);
            AppExecutors.runBackground(new ProfileLoadTask(fragment, 1));
          } else {
            View loginButton = fragment.loginButton;
            if (loginButton != null) {
              loginButton.setVisibility(0);
            }
            // 4 is View.INVISIBLE, so the name view keeps its layout space while hidden.
            fragment.nameView.setVisibility(4);
          }
        }
        break;
      default:
        String[] nameImgUrl = (String[]) data;
        UserProfileFragment fragmentNull = this.fragment;
        if (GuideUtilsKt.isFragmentUnavailable(fragmentNull)) {
          return;
        }
        if (nameImgUrl != null) {
          String imgUrl = nameImgUrl[1];
          // The fragment's onDestroy nulls these view fields, so each one is null-checked before
          // use.
          CircleImageView iconView = fragmentNull.iconView;
          if (!GuideUtilsKt.isFragmentUnavailable(fragmentNull) && iconView != null) {
            if (AppUtils.isBlank(imgUrl)) {
              iconView.setImageBitmap(null);
            } else {
              Context context1 = iconView.getContext();
              imgUrl = imgUrl.trim().replaceAll(" ", "");
              UserPreferences userpreferences = UserPreferences.getInstance(context1);
              UserProfile userData = userpreferences.loadUserData(context1);
              String hackFolder = userData.city;
              // Spaces are stripped first, so an id " 42 " becomes "42" and the file name becomes
              // "42_cover_img"; the stored city value is passed as the folder.
              String fileName = imgUrl + "_cover_img";
              ImageLoader.loadFromUrl(fileName, hackFolder, StoragePaths.getInstance(context1).filesDir, iconView);
            }
          }
          TextView nameView = fragmentNull.nameView;
          if (nameView != null) {
            nameView.setText(nameImgUrl[0]);
          }
        }
    }
  }
}
