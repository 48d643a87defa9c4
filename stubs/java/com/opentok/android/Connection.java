// Stand-in for com.opentok.android.Connection (OpenTok Android SDK): one client's connection to a
// session. See Session for what the stand-in does.
package com.opentok.android;

import java.util.Date;

public class Connection {
    private final Date creationTime = new Date();

    public Date getCreationTime() {
        return creationTime;
    }
}
