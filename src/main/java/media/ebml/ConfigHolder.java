/*
 * Holds one untyped data object and one int count whose meaning depends on how the instance was
 * built, and uses that pair for many unrelated roles. These roles are a growable long list, an int
 * array with a bitmask of filled slots, a lazily filled codec list, a bitmap-compressing
 * transformer, an EBML length reader and a parsed state set. They also include callbacks for a
 * branch login screen, location results, a bottom sheet and media buttons. Each method casts data
 * to the type its own role needs, so it works only on an instance built for that role. getValue
 * returns status codes such as 240, 30550, 40550, 50550 and 30552, which matches branches on.
 */
package media.ebml;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.session.MediaSessionService;

import b2.ViewAction;

import com.globus.cosmos.guides.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.background.task.BackgroundTask;

import h1.StateEntry;
import h1.StyleableArrays;
import h1.VariantEntry;

import j4.DefaultExtractorInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.support.SessionInfo;

import v7.Options;

import x7.Resource;

import y3.DecryptionKeys;

import app.guide.store.TripDatabase;

import com.velbevik.dao.model.container.travel.TripRole;
import e00.TimeUtils;
import e8.BytesResource;
import app.concurrent.AppExecutors;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import app.guides.NavigationHelper;
import app.filter2.FilterViewModelFactory;
import app.guide.loader.BranchLoginFragment;
import app.guide.loader.OktaLoginFragment;
import format.MiscUtils;
import n3.ByteStream;
import app.viewmodel7.EmptyState;
import app.viewmodel7.EmptyViewModel;
import app.guide.deeplink.BranchAccess;
import app.guide.utils.GuideUtilsKt;
import app.callback3.ItemCallbacks;
import app.location4.LocationListener;
import app.api.ApiResponse;
import app.map.ui.MapViewUtils;
import transform.Transformer;

public final class ConfigHolder implements Transformer, ItemCallbacks, OnSuccessListener, DecryptionKeys, ViewAction {
    /**
     * Role payload: a long[] or int[], a MediaCodecInfo[] cache, a Bitmap.CompressFormat, a
     * ByteStream scratch buffer, a SparseArray of StateEntry, or the fragment, service, lifecycle
     * owner or bottom sheet a callback acts on.
     */
    public Object data;
    /**
     * Role number: list size, compression quality, codec-list kind, bytes consumed, bitmask of set
     * slots, state set id, voyage id, request code or bottom sheet state, depending on how the
     * instance was built.
     */
    public int count;

    /**
     * Stores the pair as given; the callback roles and the codec-list role (null data, list kind
     * in count) are built this way.
     */
    public ConfigHolder(Object obj, int i) {
        this.count = i;
        this.data = obj;
    }

    /**
     * Builds an empty long list with capacity i; count starts at 0, so get2 rejects every index
     * until something is appended.
     */
    public ConfigHolder(int i) {
        initLongArray(i);
    }

    /**
     * The int picks the role in initByKind; the boolean is passed on but not consulted there.
     */
    public ConfigHolder(int i, boolean z) {
        initByKind(i, z);
    }

    /**
     * Parses a StateSet XML element into states keyed by id, with count defaulting to -1 unless
     * the first styleable attribute supplies a resource id.
     */
    public ConfigHolder(Context context, XmlResourceParser xmlResourceParser) {
        this.count = -1;
        this.data = new SparseArray();
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableArrays.STATE_SET);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.count = typedArrayObtainStyledAttributes.getResourceId(index, this.count);
            }
        }
        // The attribute array is recycled before the parser is advanced; only the resulting int is
        // kept.
        typedArrayObtainStyledAttributes.recycle();
        try {
            // Event types follow XmlPullParser: 1 ends the document, 2 starts a tag and 3 ends
            // one, so parsing stops at document end or at the closing StateSet tag.
            int eventType = xmlResourceParser.getEventType();
            StateEntry depth = null;
            while (true) {
                // tagKind keeps its default of 1 for StateSet and LayoutDescription maps to 0;
                // neither of these, nor unknown tags (-1), adds anything.
                int tagKind = 1;
                if (eventType == 1) {
                    return;
                }
                if (eventType != 2) {
                    if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                        return;
                    }
                } else {
                    String name = xmlResourceParser.getName();
                    switch (name) {
                        case "State":
                            tagKind = 2;
                            break;
                        case "LayoutDescription":
                            tagKind = 0;
                            break;
                        case "StateSet":
                            break;
                        case "Variant":
                            tagKind = 3;
                            break;
                        default:
                            tagKind = -1;
                            break;
                    }
                    if (tagKind != 2) {
                        if (tagKind == 3) {
                            // A Variant attaches to the most recent State; one that appears before
                            // any State is parsed and then dropped.
                            VariantEntry variantEntry = new VariantEntry(context, xmlResourceParser);
                            if (depth != null) {
                                depth.variants.add(variantEntry);
                            }
                        }
                    } else {
                        // SparseArray.put replaces an earlier state that has the same id, so the
                        // last duplicate wins.
                        depth = new StateEntry(context, xmlResourceParser);
                        ((SparseArray) this.data).put(depth.id, depth);
                    }
                }
                // On a parse error the loop ends quietly, keeping whatever states were stored so
                // far.
                eventType = xmlResourceParser.next();
            }
        } catch (IOException | XmlPullParserException unused) {
        }
    }

    /**
     * Leaves data null and count 0.
     */
    public ConfigHolder() {
    }

    /**
     * Acts on a login result for the BranchLoginFragment held in data and returns false on every
     * path. Status 255 with BranchAccess data downloads that voyage, and 240 starts a background
     * access task. Every other status is handled by the login mode stored on the submit button.
     */
    @Override
    public final boolean matches(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        BranchLoginFragment branchLoginFragment = (BranchLoginFragment) this.data;
        if (!GuideUtilsKt.isFragmentUnavailable(branchLoginFragment)) {
            // A 255 response whose data is not a BranchAccess does nothing and drops to the final
            // return false.
            if (ApiResponse.hasCode(255, apiResponse)) {
                Object obj2 = apiResponse.data;
                if (obj2 instanceof BranchAccess) {
                    BranchAccess branchAccess = (BranchAccess) obj2;
                    int i = branchAccess.voyageId;
                    TripRole tripRole = branchAccess.role;
                    if (tripRole == null) {
                        // A missing role falls back to traveler before the voyage download starts.
                        tripRole = TripRole.ROLE_TRAVELER;
                    }
                    GuideUtilsKt.downloadVoyage(i, branchLoginFragment.getActivity(), tripRole);
                    return false;
                }
            } else {
                // This block handles everything except 240. Status 401 and 201 each show their own
                // expiry message, end loading and hide the branch form before the mode checks run.
                if (!ApiResponse.hasCode(240, apiResponse)) {
                    if (ApiResponse.hasCode(401, apiResponse)) {
                        MapViewUtils.showWhoopsRes(R.string.The_link_has_expired__if_you_did_not_set_your_password_yet_or_if_you_forgot_your_password__tap_on__Forgot_Your_Password____button_on_the_login_screen, branchLoginFragment.getActivity());
                        branchLoginFragment.submitButton.endLoading();
                        branchLoginFragment.hideBranchLogin();
                        return false;
                    }
                    if (apiResponse != null && apiResponse.status == 201) {
                        MapViewUtils.showWhoopsRes(R.string.The_invitation_link_has_expired___Please_access_the_app_by_using_the_email_and_password_located_in_the_invitation_email__, branchLoginFragment.getActivity());
                        branchLoginFragment.submitButton.endLoading();
                        branchLoginFragment.hideBranchLogin();
                        return false;
                    }
                    JSONObject branchData = (JSONObject) branchLoginFragment.submitButton.getTag(R.string.has_branch_data_key);
                    // Without a branch-data tag the mode is empty and matches no branch, so only
                    // the generic check at the end applies.
                    String strOptString = branchData == null ? "" : branchData.optString("login_mode");
                    if ("azure".equalsIgnoreCase(strOptString)) {
                        // In the "azure" mode only 215 stops here; other codes fall through to the
                        // generic error handling below.
                        if (ApiResponse.hasCode(215, apiResponse)) {
                            BranchLoginFragment.stopLoading(branchLoginFragment);
                            return false;
                        }
                    } else if ("cognito".equalsIgnoreCase(strOptString)) {
                        // 40550 is what getValue returns in this mode when there is neither a URL
                        // token nor a user token.
                        if (ApiResponse.hasCode(40550, apiResponse)) {
                            branchLoginFragment.getContext();
                            NavigationHelper.openUrlInCustomTab(branchLoginFragment.getActivity(), null);
                            branchLoginFragment.submitButton.endLoading();
                            branchLoginFragment.hideBranchLogin();
                            return false;
                        }
                        if (ApiResponse.hasCode(30552, apiResponse)) {
                            FilterViewModelFactory.clearFilter(branchLoginFragment.getActivity());
                        } else if (apiResponse != null && apiResponse.status == 202 || (apiResponse != null && apiResponse.status == 203) || !ApiResponse.isOk(apiResponse)) {
                            branchLoginFragment.showLoginError();
                        }
                    } else if ("okta".equalsIgnoreCase(strOptString)) {
                        // 30550 is the status getValue returns in this mode when there is neither
                        // a token tag nor a user token; loading just stops.
                        if (ApiResponse.hasCode(30550, apiResponse)) {
                            BranchLoginFragment.stopLoading(branchLoginFragment);
                            branchLoginFragment.getActivity();
                            return false;
                        }
                        if (ApiResponse.hasCode(30552, apiResponse)) {
                            FilterViewModelFactory.clearFilter(branchLoginFragment.getActivity());
                        } else if ((apiResponse != null && apiResponse.status == 202) || (apiResponse != null && apiResponse.status == 203)) {
                            branchLoginFragment.showLoginError();
                        }
                    } else if ("auth0".equalsIgnoreCase(strOptString)) {
                        // 50550 is the status getValue returns in this mode when its own login
                        // failed or no token was tagged.
                        if (apiResponse.isCode(50550)) {
                            BranchLoginFragment.stopLoading(branchLoginFragment);
                            branchLoginFragment.getActivity();
                            return false;
                        }
                        if (!apiResponse.isSuccess()) {
                            AppUtils.toStringOrEmpty(branchLoginFragment.submitButton.getTag(R.string.com_auth0_scheme));
                            branchLoginFragment.getActivity();
                        }
                        // The submit button's default tag is reset to an empty string, so a later
                        // getValue in this mode finds a blank token and returns 50550.
                        BranchLoginFragment branchLoginFragment2 = (BranchLoginFragment) this.data;
                        if (!GuideUtilsKt.isFragmentUnavailable(branchLoginFragment2)) {
                            View view = branchLoginFragment2.submitButton;
                            if (view != null) {
                                view.setTag("");
                            }
                        }
                    } else if ("email".equalsIgnoreCase(strOptString) && ApiResponse.hasCode(30552, apiResponse)) {
                        String string = apiResponse.data.toString();
                        ((EmptyState) ((EmptyViewModel) GuideUtilsKt.obtainActivityViewModel(EmptyViewModel.class, branchLoginFragment.getActivity())).getRepository(false)).publish(string);
                        return false;
                    }
                    // Error responses and 220 go to applyFilter; anything else that reaches here
                    // just hides the branch form.
                    if (apiResponse != null && (ApiResponse.isError(apiResponse) || ApiResponse.hasCode(220, apiResponse))) {
                        FilterViewModelFactory.applyFilter(apiResponse, "", branchLoginFragment.getActivity());
                        return false;
                    }
                    branchLoginFragment.hideBranchLogin();
                    return false;
                }
                BranchLoginFragment.stopLoading(branchLoginFragment);
                // count holds the voyage id stored by isEnabled. The background task runs only
                // when the connectivity check passes; otherwise the not-connected message is left
                // to MapViewUtils.
                int i3 = this.count;
                FragmentActivity activity = branchLoginFragment.getActivity();
                if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity)) {
                    AppExecutors.runDisk(new BackgroundTask(branchLoginFragment, activity, i3, 8));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Shows the branch login layout again (0 is View.VISIBLE) and lets the submit button end its
     * loading state by itself.
     */
    @Override
    public final void refresh() {
        ((BranchLoginFragment) this.data).getView().findViewById(R.id.branchLoginLL).setVisibility(0);
        ((BranchLoginFragment) this.data).submitButton.setAutoEndLoading(true);
    }

    /**
     * When the array is full its capacity doubles before the write; for example, size 32 with
     * length 32 grows to 64 and the value lands at index 32.
     */
    public final void append2(long j) {
        int i = this.count;
        long[] jArr = (long[]) this.data;
        if (i == jArr.length) {
            this.data = Arrays.copyOf(jArr, i * 2);
        }
        long[] jArr2 = (long[]) this.data;
        int i2 = this.count;
        this.count = i2 + 1;
        jArr2[i2] = j;
    }

    /**
     * The first call to this method or to getCodecCount fills the cache from a MediaCodecList of
     * the kind held in count; later calls reuse the array.
     */
    @Override
    public final MediaCodecInfo getCodecInfo(int i) {
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data)[i];
    }

    /**
     * The new capacity is the larger of double the old one and the exact need. With length 32 and
     * size 30, adding 10 gives max(64, 40) = 64, while adding 100 gives max(64, 130) = 130.
     */
    public final void appendAll(long[] jArr) {
        int length = this.count + jArr.length;
        long[] jArr2 = (long[]) this.data;
        if (length > jArr2.length) {
            this.data = Arrays.copyOf(jArr2, Math.max(jArr2.length * 2, length));
        }
        System.arraycopy(jArr, 0, (long[]) this.data, this.count, jArr.length);
        this.count = length;
    }

    public final long get2(int i) {
        // The bound is the logical size count, not the array capacity, so slots reserved by growth
        // are never read.
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(MiscUtils.newBuilder(i, "Invalid index ", ", size is ").append(this.count).toString());
        }
        return ((long[]) this.data)[i];
    }

    /**
     * Builds a MEDIA_BUTTON intent aimed at the held service's own class, carrying the session URI
     * and a key-down event (action 0) for key code i.
     */
    public final Intent buildMediaButtonIntent(SessionInfo sessionInfo, int i) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setData(sessionInfo.session.uri);
        MediaSessionService mediaSessionService = (MediaSessionService) this.data;
        intent.setComponent(new ComponentName(mediaSessionService, mediaSessionService.getClass()));
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, i));
        return intent;
    }

    @Override
    public final boolean supportsFeature(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Only the feature name is checked; the second string argument is not consulted.
        return codecCapabilities.isFeatureSupported(str);
    }

    @Override
    public final boolean requiresFeature(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public final int getCodecCount() {
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.count).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data).length;
    }

    @Override
    public final Resource apply2(Resource resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.data, this.count, byteArrayOutputStream);
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    public final boolean hasFlag(int i) {
        // Tests bit i of the mask that setBitValue builds; for example, after setBitValue(3, v),
        // count includes 8 and hasFlag(3) is true.
        return ((1 << i) & this.count) != 0;
    }

    @Override
    public final boolean isEnabled() {
        BranchLoginFragment branchLoginFragment = (BranchLoginFragment) this.data;
        this.count = ((JSONObject) branchLoginFragment.submitButton.getTag(R.string.has_branch_data_key)).optInt("voyage_id");
        return MapViewUtils.isConnectedOrShowSettings(R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_signing_in, branchLoginFragment);
    }

    public final void notifyLocationWaitingEnd() {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.data;
        // Nothing is delivered when the host is finishing or does not implement LocationListener;
        // count is passed on as the request identifier.
        if (GuideUtilsKt.isHostFinishing(lifecycleOwner) || !(lifecycleOwner instanceof LocationListener)) {
            return;
        }
        ((LocationListener) lifecycleOwner).onLocationWaitingEnd(this.count);
    }

    @Override
    public final boolean isEnabled2() {
        return true;
    }

    /**
     * Decodes one EBML variable-length integer. The leading zero bits of the first byte give how
     * many more bytes follow, and its marker bit is cleared. For example, 0x42 0x86 finds the
     * marker 0x40, so one byte follows: (0x02 << 8) + 0x86 = 646, and count grows by 2.
     */
    public final long readEbmlVint(DefaultExtractorInput input) {
        ByteStream byteStream = (ByteStream) this.data;
        input.readExactly(byteStream.data, 0, 1, false);
        int iA = byteStream.data[0] & 255;
        // An all-zero first byte has no marker bit, so Long.MIN_VALUE is returned and count is
        // left unchanged.
        if (iA == 0) {
            return Long.MIN_VALUE;
        }
        int i = 0;
        int i2 = 128;
        int i3 = 0;
        // This loop ends because the first byte is nonzero here, so some bit from 128 down to 1 is
        // set.
        while ((iA & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        int i4 = (~i2) & iA;
        input.readExactly(byteStream.data, 1, i3, false);
        while (i < i3) {
            i++;
            i4 = (byteStream.data[i] & 255) + (i4 << 8);
        }
        // count accumulates the total bytes consumed across calls, including the first byte.
        this.count += i3 + 1;
        return i4;
    }

    /**
     * Indexes beyond the array (10 slots for kind 6) are ignored. Otherwise the value is stored
     * and bit i is set in count so that hasFlag reports the slot as filled.
     */
    public final void setBitValue(int i, int i2) {
        int[] iArr = (int[]) this.data;
        if (i >= iArr.length) {
            return;
        }
        this.count = (1 << i) | this.count;
        iArr[i] = i2;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Location location = (Location) obj;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.data;
        if (GuideUtilsKt.isHostFinishing(lifecycleOwner) || !(lifecycleOwner instanceof LocationListener)) {
            return;
        }
        ((LocationListener) lifecycleOwner).onLocationReceived(this.count, location);
    }

    /**
     * Maps a state id to a constraint id. Id -1 selects the first stored state; any other id looks
     * up the state with that key. The first variant matching (-1, -1) supplies its constraintId,
     * and -1 is returned when no state is found.
     */
    public final int findStateId(int i) {
        SparseArray sparseArray = (SparseArray) this.data;
        int i2 = -1;
        if (-1 == i) {
            StateEntry stateEntry = i == -1 ? (StateEntry) sparseArray.valueAt(0) : (StateEntry) sparseArray.get(-1);
            if (stateEntry != null) {
                ArrayList arrayList = stateEntry.variants;
                int size = 0;
                while (true) {
                    if (size >= arrayList.size()) {
                        size = -1;
                        break;
                    }
                    if (((VariantEntry) arrayList.get(size)).matches(-1.0f, -1.0f)) {
                        break;
                    }
                    size++;
                }
                // In the -1 branch, a state with no matching variant returns -1 here, so the
                // state's own constraintId below is never reached.
                if (-1 == size) {
                    return -1;
                }
                if (size == -1) {
                    return stateEntry.constraintId;
                }
                return ((VariantEntry) stateEntry.variants.get(size)).constraintId;
            }
        } else {
            StateEntry stateEntry2 = (StateEntry) sparseArray.get(i);
            if (stateEntry2 != null) {
                ArrayList arrayList2 = stateEntry2.variants;
                int size2 = 0;
                while (true) {
                    if (size2 >= arrayList2.size()) {
                        break;
                    }
                    if (((VariantEntry) arrayList2.get(size2)).matches(-1.0f, -1.0f)) {
                        i2 = size2;
                        break;
                    }
                    size2++;
                }
                // For an explicit id, a state without a matching variant falls back to its own
                // constraintId.
                if (i2 == -1) {
                    return stateEntry2.constraintId;
                }
                return ((VariantEntry) stateEntry2.variants.get(i2)).constraintId;
            }
        }
        return -1;
    }

    @Override
    public final boolean onViewClick(View view) {
        ((BottomSheetBehavior) this.data).setState(this.count);
        return true;
    }

    @Override
    public final Object getValue() {
        BranchLoginFragment branchLoginFragment = (BranchLoginFragment) this.data;
        Context context = branchLoginFragment.getContext();
        TripDatabase dateHelper = branchLoginFragment.getDateHelper();
        JSONObject branchData = (JSONObject) branchLoginFragment.submitButton.getTag(R.string.has_branch_data_key);
        String strOptString = branchData.optString("user_token");
        int iOptInt = branchData.optInt("user_id");
        // With a token and a positive user id, the same shared user gets 240 when its stored
        // session is valid;
        // otherwise access is checked with count, or the default voyage id when count is not
        // positive.
        if (!AppUtils.isBlank(strOptString) && iOptInt > 0) {
            if (iOptInt == UserPreferences.getShareId(context)) {
                if (UserPreferences.isValidUser(UserPreferences.getInstance(context).loadUserData(context), context)) {
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.status = 240;
                    return apiResponse;
                }
                int i = this.count;
                if (i <= 0) {
                    i = TimeUtils.getDefaultVoyageId(dateHelper);
                }
                return branchLoginFragment.checkBranchAccess(i, dateHelper);
            }
            // A different user's token is used for a branch login. Status 200 continues to the
            // access check for the voyage in count, and any other status is wrapped in a new
            // ApiResponse.
            int iV = com.bumptech.glide.d_2.login("", "", "", "", "", com.google.android.gms.internal.firebase_auth_api.a_2.k(iOptInt, ""), strOptString, "branch", null, null, "", dateHelper, context);
            if (iV == 200) {
                return branchLoginFragment.checkBranchAccess(this.count, dateHelper);
            }
            return new ApiResponse(iV);
        }
        // Without a usable token and user id, the result depends on the login mode.
        branchData.optInt("group_id");
        String strOptString2 = branchData.optString("login_mode");
        "azure".equalsIgnoreCase(strOptString2);
        if ("cognito".equalsIgnoreCase(strOptString2)) {
            // Any URL_CODE argument is cleared below whether or not it held tokens, so it is acted
            // on only once.
            String urlCode = GuideUtilsKt.getStringOrDefault("URL_CODE", "", branchLoginFragment.getArguments());
            String tokens;
            resolveTokens:
            {
                if (AppUtils.isBlank(urlCode)) {
                    Activity activity = branchLoginFragment.getActivity();
                    if (activity == null) {
                        tokens = null;
                        break resolveTokens;
                    }
                    activity.getIntent();
                    // A blank argument code is not replaced from the activity intent, so the
                    // tokens value ends up null in that case.
                    urlCode = null;
                }
                if (!AppUtils.isBlank(urlCode)) {
                    tokens = (String) WebUtils.parseQuery(urlCode).get("tokens");
                } else {
                    tokens = null;
                }
            }
            BaseBundle arguments = branchLoginFragment.getArguments();
            if (arguments != null) {
                arguments.putString("URL_CODE", "");
            }
            // A URL carrying tokens yields 40551; without them, a blank user token yields 40550. A
            // present user token falls through to null.
            if (!AppUtils.isBlank(tokens)) {
                ApiResponse apiResponse2 = new ApiResponse();
                apiResponse2.status = 40551;
                return apiResponse2;
            }
            if (AppUtils.isBlank(strOptString)) {
                ApiResponse apiResponse3 = new ApiResponse();
                apiResponse3.status = 40550;
                return apiResponse3;
            }
        } else if ("okta".equalsIgnoreCase(strOptString2)) {
            JSONObject branchData2 = (JSONObject) branchLoginFragment.submitButton.getTag(R.string.has_branch_data_key);
            String strOptString3 = branchData2 == null ? "" : branchData2.optString("login_mode");
            boolean zIsBlank;
            if ("azure".equalsIgnoreCase(strOptString3)) {
                zIsBlank = !AppUtils.isBlank(AppUtils.toStringOrEmpty(branchLoginFragment.submitButton.getTag(R.string.com_msal_key_token)));
            } else if ("okta".equalsIgnoreCase(strOptString3)) {
                zIsBlank = OktaLoginFragment.hasTokenTag(branchLoginFragment.submitButton);
            } else if (!"auth0".equalsIgnoreCase(strOptString3)) {
                zIsBlank = false;
            } else {
                zIsBlank = !AppUtils.isBlank(AppUtils.toStringOrEmpty(branchLoginFragment.submitButton.getTag()));
            }
            // When the token tag for the stored mode is present, an "okta" token login runs and
            // status 200 leads to the access check. A failed login falls through to null, and a
            // missing token tag with a blank user token gives 30550.
            if (zIsBlank) {
                String strNonNullOr = AppUtils.nonNullOr(AppUtils.toStringOrEmpty(branchLoginFragment.submitButton.getTag(R.string.com_okta_key_token)), "");
                if (com.bumptech.glide.d_2.loginWithOkta(strNonNullOr, dateHelper, branchLoginFragment.getActivity()) == 200) {
                    return branchLoginFragment.checkBranchAccess(this.count, dateHelper);
                }
            } else if (AppUtils.isBlank(strOptString)) {
                ApiResponse apiResponse4 = new ApiResponse();
                apiResponse4.status = 30550;
                return apiResponse4;
            }
        } else {
            if ("auth0".equalsIgnoreCase(strOptString2)) {
                // The token is read from the submit button's default tag, which matches clears
                // after handling this mode; a blank tag or a failed login gives 50550.
                String stringOrEmpty = AppUtils.toStringOrEmpty(branchLoginFragment.submitButton.getTag());
                if (!AppUtils.isBlank(stringOrEmpty) && com.bumptech.glide.d_2.login("", "", "", "", "", "", "", "auth0", stringOrEmpty, null, "", dateHelper, branchLoginFragment.getActivity()) == 200) {
                    return branchLoginFragment.checkBranchAccess(this.count, dateHelper);
                }
                ApiResponse apiResponse5 = new ApiResponse();
                apiResponse5.status = 50550;
                return apiResponse5;
            }
            if ("email".equalsIgnoreCase(strOptString2)) {
                String userEmail = branchData.optString("user_email");
                // A blank email also falls through to null.
                if (!AppUtils.isBlank(userEmail)) {
                    ApiResponse apiResponse6 = new ApiResponse();
                    apiResponse6.data = userEmail;
                    apiResponse6.status = 30552;
                    return apiResponse6;
                }
            }
        }
        // Reached for modes with no result of their own, such as "azure", or when a login step
        // fails without returning a status.
        return null;
    }

    /**
     * Kind 2 sets JPEG at quality 100 for apply2, kind 4 a long list with capacity 32, and kind 6
     * ten int slots for setBitValue. Every other kind gets an 8-byte ByteStream for readEbmlVint,
     * with count left at 0.
     */
    private void initByKind(int i, boolean z) {
        switch (i) {
            case 2:
                this.data = Bitmap.CompressFormat.JPEG;
                this.count = 100;
                return;
            case 4:
                initLongArray(32);
                return;
            case 6:
                this.data = new int[10];
                return;
            default:
                this.data = new ByteStream(8);
                return;
        }
    }

    /**
     * count is not reset here; callers use it only on new instances, where count is still 0.
     */
    private void initLongArray(int i) {
        this.data = new long[i];
    }
}
