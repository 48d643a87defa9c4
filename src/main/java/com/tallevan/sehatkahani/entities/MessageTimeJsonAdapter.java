/*
 * A Gson adapter that reads a message time that may arrive as a JSON string or as a JSON number. A
 * string fills only the formatted text, a number fills only the epoch, and JSON null yields a null
 * MessageTime.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MessageTimeJsonAdapter extends TypeAdapter<MessageTime> {

  @Override
  public void write(JsonWriter out, MessageTime value) throws IOException {

  }

  /**
   * Peeks before consuming so it can pick the branch. For example, "10:30 AM" gives that text with
   * epoch 0, and 42 gives epoch 42 with null text. JSON null is consumed and null is returned.
   */
  @Override
  public MessageTime read(JsonReader in) throws IOException {
    MessageTime messageTime = new MessageTime();
    JsonToken token = in.peek();

    if (JsonToken.STRING.equals(token)) {
      messageTime.setFormattedTimestamp(in.nextString());
    } else if (JsonToken.NUMBER.equals(token)) {
      messageTime.setTimestampEpoch(in.nextLong());
    } else if (JsonToken.NULL.equals(token)) {
      in.nextNull();
      messageTime = null;
    }

    return messageTime;
  }
}
