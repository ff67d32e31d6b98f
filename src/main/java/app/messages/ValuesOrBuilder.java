/*
 * Exposes a message's values list; ValuesMessage implements it by returning values_.
 */
package app.messages;

import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

public interface ValuesOrBuilder extends MessageLiteOrBuilder {
    List getValuesList();
}
