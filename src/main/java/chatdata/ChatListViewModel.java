/*
 * Plain holder of a MediatorLiveData and two sources, with no methods.
 */
package chatdata;

import androidx.lifecycle.MediatorLiveData;

public class ChatListViewModel {
    public MediatorLiveData chats;
    public ChatLocalSource localSource;
    public ChatRemoteSource remoteSource;
}
