package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Keep stops shrinking from removing or renaming these fields; all start null.
 */
@Keep
public class DtoMeta {
    @e_2(name = "offset")
    public Integer offset = null;
    @e_2(name = "limit")
    public Integer limit = null;
    @e_2(name = "total")
    public Integer total = null;
}
