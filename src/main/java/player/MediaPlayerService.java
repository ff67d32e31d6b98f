package player;

import session.CardHelper;

/** The player whose media session receives the media button events. */
public class MediaPlayerService {
    public CardHelper session;
}
