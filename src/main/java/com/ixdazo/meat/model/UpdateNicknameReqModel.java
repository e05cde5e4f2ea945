package com.ixdazo.meat.model;

import f.p.c.g_2;

public final class UpdateNicknameReqModel {

    public final String nickname;

    public UpdateNicknameReqModel(String nickname) {
        // A null nickname never reaches the field; the constructor throws first.
        if (nickname == null) {
            g_2.f("nickname");
            throw null;
        }
        this.nickname = nickname;
    }

    public final String getNickname() {
        return nickname;
    }

}
