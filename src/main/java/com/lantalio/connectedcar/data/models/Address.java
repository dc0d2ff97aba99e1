/*
 * ActiveAndroid model for the addresses table, built by parseDto from two kinds of server DTO.
 * Both overloads reject a DTO that has neither suburb nor area code. Any Address they return
 * therefore has at least one of the two fields AddressMaps checks for trip labels. Every text
 * field is passed through stripHtml before it is stored.
 */
package com.lantalio.connectedcar.data.models;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoAddress;
import com.lantalio.connectedcar.api.models.dto.DtoDeviceAddress;

@Table(name = "addresses")
public class Address extends Model {

    @Column(name = "moniker")
    @Nullable
    public String moniker;
    @Column(name = "location")
    @Nullable
    public Location location;
    @Column(name = "streetNumber")
    @Nullable
    public String streetNumber;
    @Column(name = "streetName")
    @Nullable
    public String streetName;
    @Column(name = "streetType")
    @Nullable
    public String streetType;
    @Column(name = "suburb")
    @Nullable
    public String suburb;
    @Column(name = "areaCode")
    @Nullable
    public String areaCode;
    @Column(name = "stateRegion")
    @Nullable
    public String stateRegion;
    @Column(name = "country")
    @Nullable
    public String country;

    @Nullable
    public static Address parseDto(DtoAddress dto) {
        if (dto == null) {
            return null;
        }
        // Returns null instead of an address without a locality, so callers must handle null.
        if (dto.suburb == null && dto.areaCode == null) {
            return null;
        }
        final Address address = new Address();
        address.moniker = stripHtml(dto.moniker);
        address.location = Location.parseDto(dto.location);
        address.streetNumber = stripHtml(dto.streetNumber);
        address.streetName = stripHtml(dto.streetName);
        address.streetType = stripHtml(dto.streetType);
        address.suburb = stripHtml(dto.suburb);
        address.areaCode = stripHtml(dto.areaCode);
        address.stateRegion = stripHtml(dto.stateRegion);
        address.country = stripHtml(dto.country);
        return address;
    }

    /**
     * Same mapping for device addresses, except that location is parsed only when present and
     * otherwise stays null.
     */
    @Nullable
    public static Address parseDto(DtoDeviceAddress dto) {
        if (dto == null) {
            return null;
        }
        if (dto.suburb == null && dto.areaCode == null) {
            return null;
        }
        final Address address = new Address();
        address.moniker = stripHtml(dto.moniker);
        if (dto.location != null) {
            address.location = Location.parseDto(dto.location);
        }
        address.streetNumber = stripHtml(dto.streetNumber);
        address.streetName = stripHtml(dto.streetName);
        address.streetType = stripHtml(dto.streetType);
        address.suburb = stripHtml(dto.suburb);
        address.areaCode = stripHtml(dto.areaCode);
        address.stateRegion = stripHtml(dto.stateRegion);
        address.country = stripHtml(dto.country);
        return address;
    }

    /**
     * Converts possible HTML markup to plain text, so "&amp;" becomes "&" and tags are removed. A
     * null input gives null.
     */
    private static String stripHtml(String html) {
        if (html == null) {
            return null;
        }
        Spanned result;
        // Html.FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            result = Html.fromHtml(html);
        }
        // The Spanned text is flattened with toString, which drops styling spans and keeps only
        // the characters.
        return result.toString();
    }

}
