package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.ResultModel;

import g.w;

import i.b;
import i.s.h_2;
import i.s.j;
import i.s.m;
import i.s.o;
import i.s.r;

public interface UtilsRequest {

    /**
     * Constant names are lower case, so name() returns them exactly as written. The upload calls
     * take the folder as a plain String.
     */
    enum FOLDER {
        user, meat, company, other
    }

    @j
    @m("/upload/post")
    b<ResultModel<String>> uploadFile(@r("fodler") String serverPath, @r("fileName") String name, @o w.b son, @h_2("authorization") String authorization);


    /**
     * Takes the same parameters as uploadFile; the two differ only in path.
     */
    @j
    @m("/upload/put")
    b<ResultModel<String>> updateFile(@r("fodler") String serverPath, @r("fileName") String name, @o w.b son, @h_2("authorization") String authorization);
}
