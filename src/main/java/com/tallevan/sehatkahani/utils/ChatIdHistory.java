/*
 * Keeps a newest-first list of chat ids as a process-wide singleton and mirrors the whole object
 * to preferences as Gson JSON under "listOfChatID". On first use, getInstance restores the saved
 * object. It falls back to an empty history of capacity 10 when nothing is stored or parsing
 * throws. Each call to addChatId rewrites the full JSON.
 */
package com.tallevan.sehatkahani.utils;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.google.gson.Gson;
import com.talleno.android.utilities.PreferenceUtils;

import java.util.ArrayList;

public class ChatIdHistory {

    private static ChatIdHistory instance;
    private final ArrayList<Integer> chatIds;
    private final int maxSize;

    public ChatIdHistory() {
        this(10);
    }

    public ChatIdHistory(int maxSize) {
        this.chatIds = new ArrayList<Integer>(maxSize);
        this.maxSize = maxSize;
    }

    public static ChatIdHistory getInstance() {
        if (instance == null) {
            Gson gson = new Gson();
            String jsonHistory = PreferenceUtils.getString(SehatKahaniApplication.getInstance().getApplicationContext(), "listOfChatID", "");
            if (jsonHistory.isEmpty()) {
                instance = new ChatIdHistory();
            } else {
                try {
                    instance = gson.fromJson(jsonHistory, ChatIdHistory.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    instance = new ChatIdHistory();
                }
            }
        }
        return instance;
    }

    public void addChatId(Integer id) {
        // Trims from the end before inserting: once the list is longer than maxSize, the element
        // at index maxSize is dropped. Example with maxSize 10: at 11 entries, index 10 is
        // removed, and inserting the new id at the front brings the list back to 11.
        if (chatIds.size() > maxSize) {
            chatIds.remove(maxSize);
        }
        chatIds.add(0, id);
        String json = new Gson().toJson(this);
        PreferenceUtils.putString(SehatKahaniApplication.getInstance().getApplicationContext(), "listOfChatID", json);
    }

    public ArrayList<Integer> getChatIds() {
        return chatIds;
    }
}
