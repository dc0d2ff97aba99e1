package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.List;

/**
 * meta carries offset, limit and total alongside the data list.
 */
@Keep
public class DtoPids {
    @e_2(name = "data")
    public List<DtoListPid> data = null;
    @e_2(name = "meta")
    public DtoMeta meta = null;
    @e_2(name = "links")
    public DtoLinks links = null;
}
