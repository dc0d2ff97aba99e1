/*
 * Caches a device fitment guide for one make, model and year, built from an API reply and looked
 * up by the same three keys. fromDtoFitmentGuide converts a DtoFitmentGuideReply into an unsaved
 * FitmentGuide. It uses only the first listed device, maps that device's steps through
 * Step.List.fromDto and maps its compatibility text through Compatibility.forText. getFor chains
 * the private Query builder, which adds one condition per key and returns the first matching row
 * or null.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideDevice;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideReply;
import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideStep;
import com.lantalio.connectedcar.data.types.StringList;

import java.util.ArrayList;

@Table(name="fitmentGuides")
public class FitmentGuide extends Model {

    /**
     * Each constant carries the exact lowercase text the API sends; forText maps that text back to
     * a constant.
     */
    public enum Compatibility {
        COMPATIBLE("compatible"),
        COMPATIVLE_WITH_CABLE("compatiblewithcable"),
        INCOMPATIBLE("incompatible"),
        NOT_TESTED("nottested");

        /**
         * Matching is exact and case sensitive, and a null text matches nothing. For example,
         * "compatiblewithcable" gives COMPATIVLE_WITH_CABLE, while "Compatible" or an unknown
         * value gives null.
         */
        static Compatibility forText(String text) {
            for (Compatibility type : ALL_VALUES) {
                if (type.text.equals(text)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * values() builds a new array on every call, so the array is cached once for repeated
         * lookups.
         */
        private static final Compatibility[] ALL_VALUES = Compatibility.values();

        private final String text;

        Compatibility(String text) {
            this.text = text;
        }
    }

    /**
     * One installation instruction: text is required by fromDto, and image may be null.
     */
    public static class Step {
        public String text;
        public String image;

        /**
         * A concrete ArrayList subtype used as the type of the installationSteps column.
         */
        public static class List extends ArrayList<Step> {
            static final long serialVersionUID = 1L;

            /**
             * Returns an empty list rather than null when the device or its steps are missing.
             * Steps that Step.fromDto rejects are dropped, so three step DTOs with one null text
             * yield a list of two.
             */
            public static List fromDto(DtoFitmentGuideDevice deviceDto) {
                if (deviceDto == null || deviceDto.installationSteps == null) {
                    return new List();
                }

                List steps = new List();

                for (DtoFitmentGuideStep stepDto : deviceDto.installationSteps) {
                    Step step = Step.fromDto(stepDto);
                    if (step == null) {
                        continue;
                    }

                    steps.add(step);
                }

                return steps;
            }
        }

        public static Step fromDto(DtoFitmentGuideStep stepDto) {
            if (stepDto == null || stepDto.text == null) {
                return null;
            }

            Step step = new Step();
            step.text = stepDto.text;
            step.image = stepDto.image;
            return step;
        }
    }

    @Column(name = "make")
    @Nullable
    public String make;

    @Column(name = "model")
    @Nullable
    public String model;

    /**
     * The column is named model_year, not year, and the where clauses in Query must use that
     * column name.
     */
    @Column(name = "model_year")
    @Nullable
    public Integer year;

    @Column(name = "guideId")
    @Nullable
    public String guideId;

    @Column(name="socketWireframeImage")
    @Nullable
    public String socketWireframeImage;

    @Column(name = "vehicleImages")
    @Nullable
    public StringList vehicleImages;

    @Column(name = "deviceModel")
    @Nullable
    public String deviceModel;

    @Column(name = "deviceInstallationSteps")
    @Nullable
    public Step.List installationSteps;

    @Column(name = "deviceInstallationNotes")
    @Nullable
    public String installationNotes;

    @Column(name = "deviceInstallationDifficulty")
    @Nullable
    public Integer installationDifficulty;

    @Column(name = "deviceCompatibility")
    @Nullable
    public Compatibility compatibility;

    @Column(name = "installedImage")
    @Nullable
    public String installedImage;

    // Required for ActiveAndroid standard creation
    public FitmentGuide() {
    }

    public FitmentGuide(String make, String model, Integer year) {
        this.make = make;
        this.model = model;
        this.year = year;
    }

    public static FitmentGuide fromDtoFitmentGuide(
        String make,
        String model,
        Integer year,
        DtoFitmentGuideReply fitmentGuideDto) {

        // Only a null vehicleImages list is rejected; an empty list is accepted and produces a
        // guide with no vehicle images.
        if (fitmentGuideDto == null || fitmentGuideDto.devices == null || fitmentGuideDto.devices.isEmpty() ||
            fitmentGuideDto.vehicleImages == null)
            return null; // We need a device and vehicle images to create a proper guide

        DtoFitmentGuideDevice device = fitmentGuideDto.devices.get(0); // Only the first device is used.
        if (device.installationSteps == null || device.installationSteps.isEmpty())
            return null; // We need installationSteps as we have no fallback available and item that should be there has to be non null.

        FitmentGuide fitmentGuide = new FitmentGuide(make, model, year);

        // General Info
        fitmentGuide.guideId = fitmentGuideDto.id;
        fitmentGuide.socketWireframeImage = fitmentGuideDto.socketWireframeImage;
        // The image URLs are copied into a new StringList, so the guide holds its own list instead
        // of the DTO's list.
        fitmentGuide.vehicleImages = StringList.create();
        fitmentGuide.vehicleImages.addAll(fitmentGuideDto.vehicleImages);

        // Device Info
        fitmentGuide.installationSteps = FitmentGuide.Step.List.fromDto(device);
        fitmentGuide.deviceModel = device.model;
        fitmentGuide.installationNotes = device.installationNotes;
        fitmentGuide.installationDifficulty = device.installationDifficulty;
        // Compatibility text that is unrecognised or null leaves compatibility null.
        fitmentGuide.compatibility = Compatibility.forText(device.compatibility);
        fitmentGuide.installedImage = device.installedImage;

        return fitmentGuide;
    }

    public static FitmentGuide getFor(String make, String model, Integer year) {
        return Query.startNew().whereMakeIs(make).whereModelIs(model).whereYearIs(year).get();
    }

    /**
     * Each where method narrows the same From builder and returns this so the calls chain; get
     * runs the query that has been built.
     */
    private static class Query {

        /**
         * A new Query creates its own From, so conditions from one lookup never carry over into
         * another.
         */
        private From select = new Select().from(FitmentGuide.class);

        static Query startNew() {
            return new Query();
        }

        FitmentGuide get() {
            return select.executeSingle();
        }

        Query whereMakeIs(String make) {
            // In SQL, "make = ?" bound to null matches no rows because NULL = NULL is not true, so
            // a null key needs the explicit IS NULL branch to find rows stored without that value.
            select = make == null ? select.where("make IS NULL") : select.where("make = ?", make);
            return this;
        }

        Query whereModelIs(String model) {
            select = model == null ? select.where("model IS NULL") : select.where("model = ?", model);
            return this;
        }

        Query whereYearIs(Integer year) {
            select = year == null ? select.where("model_year IS NULL") : select.where("model_year = ?", year);
            return this;
        }

    }
}
