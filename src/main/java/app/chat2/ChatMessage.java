/*
 * Holds one chat message as a plain data object whose public fields and getter/setter pairs match
 * the stored document fields, so Firestore can map it in both directions. The copy constructor,
 * clone, areContentsTheSame and hashCode all cover the same eleven fields, which lets a caller
 * keep a snapshot of a message and later test whether anything about it has changed.
 */
package app.chat2;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;
import java.util.Objects;

public class ChatMessage {

  public String text;
  public String creatorID;
  /**
   * When this is null at write time, Firestore replaces it with the server's timestamp.
   */
  @ServerTimestamp
  public Date createdAt;
  public String imageFileName;

  public boolean delivered;
  /**
   * TYPE_TEXT is 0, which is also the default of an unset int, so a message counts as text unless
   * type is set to TYPE_PHOTO.
   */
  public static final int TYPE_PHOTO = 1;
  public static final int TYPE_TEXT = 0;
  public int type;
  public int likesCount = 0;
  /**
   * Stays 0 until ChatThread.updateUploadStatus writes 1 to the stored message.
   */
  public long uploaded = 0L;

  public int voyageID;
  public String userType = "traveler";
  public String deviceInfo;

  /**
   * No-argument constructor, which Firestore needs to build instances when it reads documents.
   */
  public ChatMessage() {
  }

  /**
   * Copies every field; createdAt refers to the same Date object as the source's, so mutating that
   * Date affects both messages.
   */
  public ChatMessage(ChatMessage msg) {
    this.text = msg.text;
    this.creatorID = msg.creatorID;
    this.delivered = msg.isDelivered();
    this.type = msg.type;
    this.createdAt = msg.createdAt;
    this.imageFileName = msg.imageFileName;
    this.setUploaded(msg.getUploaded());
    this.setLikesCount(msg.getLikesCount());
    this.setVoyageID(msg.getVoyageID());
    this.setUserType(msg.getUserType());
    this.setDeviceInfo(msg.getDeviceInfo());
  }

  @Override
  public ChatMessage clone() {
    return new ChatMessage(this);
  }

  public boolean isDelivered() {
    return delivered;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setDelivered(boolean delivered) {
    this.delivered = delivered;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getCreatorID() {
    return creatorID;
  }

  public String getUserType() {
    return this.userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public void setVoyageID(int value) {
    this.voyageID = value;
  }

  public int getVoyageID() {
    return this.voyageID;
  }

  public String getDeviceInfo() {
    return this.deviceInfo;
  }

  public void setDeviceInfo(String value) {
    this.deviceInfo = value;
  }

  public void setCreatorID(String creatorID) {
    this.creatorID = creatorID;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public String getImageFileName() {
    return imageFileName;
  }

  public void setImageFileName(String imageFileName) {
    this.imageFileName = imageFileName;
  }

  public int getLikesCount() {
    return likesCount;
  }

  public void setLikesCount(int likesCount) {
    this.likesCount = likesCount;
  }

  public long getUploaded() {
    return this.uploaded;
  }

  public void setUploaded(long value) {
    this.uploaded = value;
  }

  /**
   * Compares field by field. The getClass check means a subclass instance never matches, and
   * Objects.equals treats two null fields as equal.
   */
  public boolean areContentsTheSame(final Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ChatMessage newOne = (ChatMessage) obj;
    return (
      delivered == newOne.delivered &&
        type == newOne.type &&
        likesCount == newOne.likesCount &&
        uploaded == newOne.uploaded &&
        voyageID == newOne.voyageID &&
        Objects.equals(createdAt, newOne.createdAt) &&
        Objects.equals(creatorID, newOne.creatorID) &&
        Objects.equals(userType, newOne.userType) &&
        Objects.equals(text, newOne.text) &&
        Objects.equals(imageFileName, newOne.imageFileName) &&
        Objects.equals(deviceInfo, newOne.deviceInfo)
      );
  }

  /**
   * Built from the same fields that areContentsTheSame compares, so messages with equal contents
   * get equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(createdAt, creatorID, delivered, text, type, likesCount, uploaded, imageFileName, voyageID, userType, deviceInfo);
  }
}
