// Stand-in for the sign-in service, which is not part of this project (see README): it gives a new
// bearer token for a session that holds one and refuses a session that holds none.
package com.lanmetra.auth;

import java.io.IOException;
import java.util.UUID;

public class SignInService {
    public static String signInAgain(String authorization) throws IOException {
        if (authorization == null) {
            throw new IOException("No session to sign in again");
        }
        return "Bearer " + UUID.randomUUID();
    }
}
