/*
 * Immutable request body carrying a user's new nickname; the constructor rejects a null nickname
 * with an exception naming the parameter.
 */
package com.ixdazo.meat.model;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateNicknameReqModel {

    public final String nickname;

    public UpdateNicknameReqModel(String nickname) {
        if (nickname == null) {
            Intrinsics.checkNotNullParameter(null, "nickname");
            throw null;
        }
        this.nickname = nickname;
    }

    public final String getNickname() {
        return nickname;
    }

}
