/*
 * Turns weight records into body-index report data: a list of display items for one measurement,
 * and side-by-side comparison items for two measurements. initInputs has to run for a record
 * first. It picks the range table by sex, and for session indexes 13 and 7 it also picks the
 * config that supplies unit, decimal, color, label and resource maps, then applies the record's
 * unit preference. fillComposition copies weight and composition values into the record's maps,
 * keyed by index type, and the builders read those maps. buildComparison prepares its inputs
 * itself, while buildIndexResult and buildIndexList use whatever state the last initInputs call
 * left in the shared fields.
 */
package app.body.report;

import android.content.res.Resources;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;
import app.report3.AppContext;
import app.report3.DataLoader;
import app.report3.DataSource2;
import app.report3.RangeTable;
import app.report3.ReportConfig;
import app.report3.ReportRangeConfig;
import app.report2.ReportRangeUtil;
import app.report2.UnitFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import measure.DataBundle;
import measure.WeightRecord2;
import app.metrics.MetricRegistry;
import source.BodyIndexConfig;
import source.ComposeSource;
import source.DataLoaderImpl;
import source.WeightSource;

/**
 * One shared instance comes from getInstance. Its config fields are reassigned by every initInputs
 * call, so each result depends on the most recent record passed there.
 */
public class BodyIndexManager {


    public AppContext dataSource;
    public DataLoader dataLoader;
    /**
     * Supplies the per-index maps (unit labels, default units, decimal places, colors, labels,
     * resource ids). Only initInputs assigns it, so it stays null until a record with session
     * index 13 or 7 has been seen.
     */
    public ReportConfig dataWrapper;
    /**
     * Holds range boundaries and levels per index type. initInputs chooses ReportRangeConfig when
     * getSex2 is 1 and RangeTable otherwise.
     */
    public DataSource2 rangeSource;
    public final String tag = this.getClass().getSimpleName();
    /**
     * Set by initInputs and reset to the earlier record at the end of buildComparison.
     * resolveIndexName and putIndexFlag read its context and target weight.
     */
    public WeightRecord2 lastInput;
    public DataBundle lastResult;
    public DataBundle lastOutput;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    public static volatile BodyIndexManager instance;

    /**
     * Returns "--" for a non-positive value, except for index 23. Index 24 always uses two
     * decimals. Index 1 is rendered by hand per preferred unit, and all other indexes go through
     * formatWithSuffix. Example: index 1, preferredUnit 1 and kgValue 60 give toDecimalString(120,
     * decimalPlaces) plus the unit.
     */
    public static String formatValue(int indexType, int preferredUnit, String unit, int decimalPlaces, double kgValue, double lbValue) {

        double resolvedKg = kgValue;
        if (indexType != 23) {
            if (resolvedKg <= 0)
                return "--";
        } else {
            // Index 23 may be negative; only its magnitude is shown
            double absKg = kgValue < 0 ? Math.abs(kgValue) : kgValue;
            // A negative lbValue wins and is shown as a magnitude; otherwise the kg magnitude is
            // used. For example, kg -3 with lb 0 gives 3, and kg -3 with lb -2 gives 2.
            resolvedKg = lbValue < 0 ? Math.abs(lbValue) : absKg;
        }
        if (indexType == 24)
            return UnitFormatter.toDecimalString(resolvedKg, 2) + unit;
        switch (preferredUnit) {
            case 0:
                return indexType == 1 ? UnitFormatter.toDecimalString(resolvedKg, decimalPlaces) + unit : UnitFormatter.formatWithSuffix(resolvedKg, lbValue, unit, preferredUnit);
            case 1:
                return indexType == 1 ? UnitFormatter.toDecimalString(resolvedKg * 2, decimalPlaces) + unit : UnitFormatter.formatWithSuffix(resolvedKg, lbValue, unit, preferredUnit);
            case 2:
                // When no lb value is supplied it is derived from kg. For example, kg 50 becomes
                // 110.23113 before decimalPlaces is applied.
                return indexType == 1 ? UnitFormatter.toDecimalString(lbValue <= 0 ? (resolvedKg * 2.2046226) : lbValue, decimalPlaces) + unit : UnitFormatter.formatWithSuffix(resolvedKg, lbValue, unit, preferredUnit);
            case 3: {
                return indexType == 1 ? UnitFormatter.roundValueToString(lbValue <= 0 ? (resolvedKg * 2.2046226) : lbValue, decimalPlaces) : UnitFormatter.formatWithSuffix(resolvedKg, lbValue, unit, preferredUnit);
            }
            default:
                // With zero decimal places the rounded value is integer-divided by 10, so a
                // rounded 1234 displays as 123.
                if (decimalPlaces == 0)
                    return UnitFormatter.roundFloatToInt((float) resolvedKg) / 10 + unit;
                return UnitFormatter.formatWithSuffixDefault(resolvedKg, unit, -1);
        }


    }

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * from each building one.
     */
    public static BodyIndexManager getInstance() {

        if (instance == null) {
            synchronized (BodyIndexManager.class) {
                if (instance == null) {
                    instance = new BodyIndexManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares two records index by index and returns a bundle whose recent items are a summary
     * Measurement followed by one ReportItem per index type. Both records' maps are refilled as a
     * side effect.
     */
    public DataBundle buildComparison(WeightRecord2 previousEntry, WeightRecord2 currentEntry) {

        ICAFWeight prevWeightData = previousEntry.getWeight();
        ICAFWeight currWeightData = currentEntry.getWeight();
        // Composition kg values are derived first, because fillComposition then copies them into
        // the records' maps.
        WeightDataConverter.computeCompositionKg(prevWeightData);
        WeightDataConverter.computeCompositionKg(currWeightData);

        // Each record is prepared by initInputs and then fillComposition. Because currentEntry is
        // prepared last, the config fields reflect currentEntry while the items are built.
        initInputs(previousEntry);
        fillComposition(previousEntry);
        initInputs(currentEntry);
        fillComposition(currentEntry);

        ArrayList comparisonItems = new ArrayList<>();
        // The order of this list decides the order of the comparison items. Weight always comes
        // first.
        ArrayList<Integer> indexTypes = listIndexIds(prevWeightData, currWeightData);
        HashMap<Integer, Integer> indexRangeMap = dataWrapper.getDescResMap();
        HashMap<Integer, Integer> indexDecimalMap = dataWrapper.getFlagMap();
        // Collects headline values: the weight difference and its title, plus the index 4
        // difference with both raw values.
        Measurement primaryMetric = new Measurement();

        for (Integer indexType : indexTypes) {

            HashMap<Integer, Double> prevExtras = previousEntry.getExtras();
            HashMap<Integer, Double> currExtras = currentEntry.getExtras();
            Double prevVal = prevExtras.get(indexType);
            Double currVal = currExtras.get(indexType);
            double prevNum = prevVal != null ? prevVal : 0;
            double currNum = currVal != null ? currVal : 0;

            ReportItem comparisonEntry = new ReportItem();
            // These are set on every pass with the same two values: the earlier and the later
            // measure time.
            primaryMetric.setCreateTime(previousEntry.weight.getMeasure_time());
            primaryMetric.setUpdateTime(currentEntry.weight.getMeasure_time());
            comparisonEntry.setViewType(111);
            Integer rangeResId = indexRangeMap.get(indexType);

            // The difference is 0 whenever either side is missing or non-positive. For example,
            // prev 0 and curr 55 give 0, not 55.
            double diff = currNum <= 0 || prevNum <= 0 ? 0 : currNum - prevNum;
            comparisonEntry.setValue(diff);
            if (rangeResId != null)
                comparisonEntry.setPosition2(rangeResId);

            // Missing map entries fall back to unit id -1, an empty label and one decimal place.
            Integer unitId = dataWrapper.getDefaultMap().get(indexType);
            unitId = unitId == null ? -1 : unitId;
            String unitLabel = dataWrapper.getUnitMap().get(indexType);
            unitLabel = unitLabel == null ? "" : unitLabel;
            Integer decimalValue = indexDecimalMap.get(indexType);
            int decimalPlaces = decimalValue != null ? decimalValue : 1;

            // index type 1 is weight
            if (indexType == 1) {
                // For weight, unit 2 compares the stored lb values and unit 1 compares doubled kg
                // values. Unit 3 needs the split stone and lb display, and any other unit compares
                // the extras values directly.
                if (unitId == 2)
                    pass(prevWeightData.getWeight_lb(), currWeightData.getWeight_lb(), decimalPlaces, unitLabel, comparisonEntry);
                else if (unitId == 1)
                    pass(prevWeightData.getWeight_kg() * 2, currWeightData.getWeight_kg() * 2, decimalPlaces, unitLabel, comparisonEntry);
                else if (unitId == 3) {
                    comparisonEntry.setIcon("st:lb");
                    comparisonEntry.setTag(UnitFormatter.formatWeightValue(prevWeightData, unitId));
                    comparisonEntry.setHint(UnitFormatter.formatWeightValue(currWeightData, unitId));
                    // The stone part is formatted from kg with precision type 0 and the lb part
                    // from the lb value with precision type 2. Each part is then parsed back to a
                    // number, with 0 used when parsing fails.
                    String stonePrevVal = UnitFormatter.formatByPrecisionType(prevWeightData.getWeight_kg(), decimalPlaces, 0);
                    String stoneCurrVal = UnitFormatter.formatByPrecisionType(currWeightData.getWeight_kg(), decimalPlaces, 0);
                    double prevStonePart = NumberParser.parseOrDefault(stonePrevVal, 0);
                    double currStonePart = NumberParser.parseOrDefault(stoneCurrVal, 0);
                    String prevLbStr = UnitFormatter.formatByPrecisionType(prevWeightData.getWeight_lb(), decimalPlaces, 2);
                    String currLbStr = UnitFormatter.formatByPrecisionType(currWeightData.getWeight_lb(), decimalPlaces, 2);
                    double prevLbNum = NumberParser.parseOrDefault(prevLbStr, 0);
                    double currLbNum = NumberParser.parseOrDefault(currLbStr, 0);
                    // The stone difference is taken as a magnitude, but the lb difference keeps
                    // its sign so that the stored value can show direction.
                    double stonePartDiff = Math.abs(currStonePart - prevStonePart);
                    double lbPartDiff = currLbNum - prevLbNum;
                    String combinedDisplay = UnitFormatter.formatWeightNoUnit(stonePartDiff, Math.abs(lbPartDiff), unitId, decimalPlaces);
                    comparisonEntry.setTitle(combinedDisplay);
                    comparisonEntry.setDetail(combinedDisplay);
                    String lbDiffStr = UnitFormatter.formatByPrecisionType(lbPartDiff, decimalPlaces, -1);
                    // The value is the signed lb-part difference, or 0 when either lb part is not
                    // positive.
                    comparisonEntry.setValue(currLbNum > 0 && prevLbNum > 0 ? NumberParser.parseOrDefault(lbDiffStr, 0) : 0);
                } else {
                    pass(prevNum, currNum, decimalPlaces, unitLabel, comparisonEntry);
                }
                // Reads the value and title that the chosen weight branch just wrote into
                // comparisonEntry.
                primaryMetric.setWeight(comparisonEntry.getValue());
                primaryMetric.setUnit(comparisonEntry.getTitle());

            } else {
                // The previous and current values are passed in fillComparison's kgValue and
                // lbValue positions, respectively.
                fillComparison(unitId, unitLabel, decimalPlaces, prevNum, currNum, comparisonEntry);
            }
            if (indexType == 4) {
                primaryMetric.setNote(comparisonEntry.getTitle());
                primaryMetric.setMuscle(comparisonEntry.getValue());
                // The previous and current raw values for index 4 are stored in the water and bone
                // fields of the summary.
                primaryMetric.setWater(prevNum);
                primaryMetric.setBone(currNum);
            }
            comparisonItems.add(comparisonEntry);
        }
        // The summary goes in front so that it is always the first recent item.
        comparisonItems.add(0, primaryMetric);

        DataBundle comparisonResult = new DataBundle();
        comparisonResult.setRecentItems(comparisonItems);
        // Only lastInput is reset here. The config fields still come from currentEntry.
        lastOutput = comparisonResult;
        lastInput = previousEntry;
        return comparisonResult;
    }

    /**
     * Dispatches on the record's getIndex. Case 1 builds the full list and case 9 returns an empty
     * bundle. The other known cases put one value for the record's segment into a single map of
     * the bundle, and unknown indexes return an empty bundle.
     */
    public DataBundle buildIndexResult(WeightRecord2 inputRecord) {

        DataBundle indexResult = new DataBundle();
        int sessionIndex = inputRecord.getIndex();

        switch (sessionIndex) {
            case 9:
                indexResult = buildEmptyResult(inputRecord);
                return indexResult;

            case 1:
                return buildIndexList(inputRecord);

            case 6:
                // These cases need dataWrapper and rangeSource from an earlier initInputs call.
                int[] colorIndexes = dataWrapper.getColorIndexes(inputRecord);
                indexResult.getRanges().put(inputRecord.getSegment(), colorIndexes);
                return indexResult;

            case 4:
                double[] rangesArray = rangeSource.getRanges(inputRecord.segment);
                indexResult.getGroups().put(inputRecord.getSegment(), rangesArray);
                return indexResult;

            case 5:
                double[] levelsValueArray = rangeSource.getLevels(inputRecord.segment);
                indexResult.getIndexes().put(inputRecord.getSegment(), levelsValueArray);
                return indexResult;

            case 2:
                int statusColorId = getStatusColor(inputRecord);
                indexResult.getSections().put(inputRecord.getSegment(), statusColorId);
                return indexResult;

            case 3:

                String cateName = getStatusText(inputRecord);
                indexResult.getFlags().put(inputRecord.getSegment(), cateName);
                return indexResult;

            default:
                return indexResult;
        }
    }


    /**
     * Fills the before, after and difference texts for an index other than weight. kgValue holds
     * the previous value and lbValue the current one. The entry's value is the signed
     * current-minus-previous difference, or 0 when either side is not positive.
     */
    public final void fillComparison(int unitId, String unitLabel, int decimalPlaces, double kgValue, double lbValue, ReportItem comparisonEntry) {
        if (decimalPlaces == 0) {
            // With zero decimals, stored values are rounded and then integer-divided by 10. For
            // example, prev 1234 and curr 1261 become 123 and 126, giving title 3 plus the label
            // and value 3.
            int prevVal = UnitFormatter.roundFloatToInt((float) kgValue) / 10;
            int currVal = UnitFormatter.roundFloatToInt((float) lbValue) / 10;
            comparisonEntry.setSubtitle(prevVal + unitLabel);
            comparisonEntry.setTag(prevVal > 0 ? String.valueOf(prevVal) : "- -");
            comparisonEntry.setExtra(currVal + unitLabel);
            comparisonEntry.setHint(currVal > 0 ? String.valueOf(currVal) : "- -");
            int numericDiff = currVal - prevVal;
            comparisonEntry.setTitle(Math.abs(numericDiff) + unitLabel);
            // "- -" marks a difference that cannot be shown because one side is zero or negative.
            String absDiffStr = prevVal > 0 && currVal > 0 ? String.valueOf(Math.abs(numericDiff)) : "- -";
            comparisonEntry.setDetail(absDiffStr);
            String diffValue = UnitFormatter.formatWithSuffixDefault(numericDiff, "", -1);
            double parsedDiff = prevVal > 0 && currVal > 0 ? NumberParser.parseOrDefault(diffValue, 0) : 0;
            comparisonEntry.setValue(parsedDiff);
        } else {
            String prevStr = UnitFormatter.formatWithSuffixDefault(kgValue, "", -1);
            String currStr = UnitFormatter.formatWithSuffixDefault(lbValue, "", -1);
            String formattedPrev = UnitFormatter.formatWithSuffixDefault(kgValue, unitLabel, unitId);
            String formattedCurr = UnitFormatter.formatWithSuffixDefault(lbValue, unitLabel, unitId);
            // These strings are formatted with an empty label and unit -1 and then parsed. The
            // difference is therefore computed from the rounded figures, and the formatter must
            // return a plain number or parseDouble throws.
            double prevNumeric = Double.parseDouble(prevStr);
            double currNumeric = Double.parseDouble(currStr);
            comparisonEntry.setSubtitle(formattedPrev);
            comparisonEntry.setTag(kgValue > 0 ? UnitFormatter.formatWithSuffixDefault(kgValue, "", unitId) : "- -");
            comparisonEntry.setExtra(formattedCurr);
            comparisonEntry.setHint(lbValue > 0 ? UnitFormatter.formatWithSuffixDefault(lbValue, "", unitId) : "- -");
            // Only the magnitude of this previous-minus-current difference is shown. The sign for
            // the value is recomputed below as current minus previous.
            double diffVal = prevNumeric - currNumeric;
            comparisonEntry.setTitle(UnitFormatter.formatWithSuffixDefault(Math.abs(diffVal), unitLabel, unitId));
            String absDiffFormatted = kgValue > 0 && lbValue > 0 ? UnitFormatter.formatWithSuffixDefault(Math.abs(diffVal), "", unitId) : "- -";
            comparisonEntry.setDetail(absDiffFormatted);
            String difStr = UnitFormatter.formatWithSuffixDefault(currNumeric - prevNumeric, "", -1);
            double parsedCurrDiff = prevNumeric > 0 && currNumeric > 0 ? NumberParser.parseOrDefault(difStr, 0) : 0;
            comparisonEntry.setValue(parsedCurrDiff);
        }
        comparisonEntry.setIcon(unitLabel);

    }

    /**
     * Builds the per-index display list for one record, in the order given by the config's tag
     * list. Alongside the list it collects per-index status colors and category labels, and it
     * writes a decimal flag for each listed index into the bundle's tags.
     */
    public final DataBundle buildIndexList(WeightRecord2 inputRecord) {

        // Composition kg values are derived before fillComposition copies them into the record's
        // maps.
        WeightDataConverter.computeCompositionKg(inputRecord.getWeight());
        fillComposition(inputRecord);
        isRecordValid(inputRecord);

        DataBundle indexBundle = new DataBundle();
        List<Integer> orderedTypes = dataWrapper.getTagList(inputRecord);

        // Selected position 2 also lists weight first
        if (inputRecord.selectedPosition == 2 && !(orderedTypes == null)) {
            // This inserts into the list that getTagList returned. If the list already holds 1,
            // weight then appears twice.
            orderedTypes.add(0, 1);
        }

        // Status color ids and category labels, keyed by index type. Items are filled in as ranges
        // are matched.
        HashMap<Integer, Integer> indexSectionMap = new HashMap<>();
        HashMap<Integer, String> indexFlagMap = new HashMap<>();
        ArrayList<ICAFBodyIndexInfo> resultItems = new ArrayList<>();
        HashMap<Integer, Integer> titleResMap = dataWrapper.getDescResMap();
        HashMap<Integer, Integer> iconResMap = dataWrapper.getIconResMap();
        HashMap<Integer, Integer> nameResMap = dataWrapper.getNameResMap();
        HashMap<Integer, Integer> unitDefaultsMap = dataWrapper.getDefaultMap();
        // Unit, default-unit and decimal maps are handed to the bundle as they are. Later calls to
        // putIndexFlag write into the tags map given here.
        indexBundle.setLookup(dataWrapper.getUnitMap());
        indexBundle.setKeys(dataWrapper.getDefaultMap());
        indexBundle.setTags(dataWrapper.getFlagMap());

        // Entries put here land directly in the bundle's attributes, keyed by view type.
        HashMap<Integer, ICAFBodyIndexInfo> externalMap = indexBundle.getAttributes();

        for (Integer index : orderedTypes) {

            // The same fallbacks as in buildComparison: unit -1, an empty label and one decimal
            // place.
            Integer preferredUnit = dataWrapper.getDefaultMap().get(index);
            preferredUnit = preferredUnit == null ? -1 : preferredUnit;
            String unitLabel = dataWrapper.getUnitMap().get(index);
            unitLabel = unitLabel == null ? "" : unitLabel;
            Integer decimals = dataWrapper.getFlagMap().get(index);
            decimals = decimals == null ? 1 : decimals;

            // Index 28 adds the balance data under view type 108 instead of adding a list item.
            if (index == 28) {

                ICAFBodyIndexInfo indexInfoEntry = new ICAFBodyIndexInfo();
                indexInfoEntry.setObj(inputRecord.getWeight().getIcafBalance());
                indexInfoEntry.setViewType(108);
                externalMap.put(108, indexInfoEntry);

            } else if (index == 29) {
                ICAFBodyIndexInfo indexInfoEntry = new ICAFBodyIndexInfo();
                indexInfoEntry.setViewType(109);
                indexInfoEntry.setObj(inputRecord.getWeight().getElectrode());
            } else if (index == 30) {
                ICAFBodyIndexInfo indexInfoEntry = new ICAFBodyIndexInfo();
                indexInfoEntry.setViewType(110);
                indexInfoEntry.setObj(inputRecord.getWeight().getElectrode());
            } else if (index != 30) {
                // Kg-side values come from extras, and lb-side values come from the values map,
                // which only holds indexes 1, 18 and 12. Any other index gets an lb value of 0.
                double[] colorRange = rangeSource.getRanges(index);
                HashMap<Integer, Double> kgUnitMap = inputRecord.getExtras();
                HashMap<Integer, Double> lbUnitMap = inputRecord.getValues();
                Double kgValueObj = kgUnitMap.get(index);
                Double lbValueObj = lbUnitMap.get(index);
                double lbValue = lbValueObj != null ? lbValueObj : 0;
                ICAFBodyIndexInfo indexInfoEntry = new ICAFBodyIndexInfo();
                indexInfoEntry.setDecimal(decimals);

                if (kgValueObj != null) {
                    // For weight, the lb value is taken straight from the weight entity.
                    if (index == 1)
                        indexInfoEntry.setValueLb(inputRecord.getWeight().getWeight_lb());
                    else
                        indexInfoEntry.setValueLb(lbValue);

                    // If rounding to the configured decimals gives 0, the unrounded value is used
                    // to pick the range band.
                    double roundedValue = UnitFormatter.parseRoundedValue(kgValueObj, decimals);
                    roundedValue = roundedValue == 0 ? kgValueObj : roundedValue;
                    int rangeIndex = dataWrapper.findRangeIndex(roundedValue, colorRange);
                    int[] colorIds = dataWrapper.getColorMap().get(index);
                    String[] cateNames = dataWrapper.getLabelMap().get(index);

                    if ((!(colorIds == null)) && (!(colorRange == null))) {
                        // n boundaries split values into n+1 bands. A color is set only when there
                        // are more color ids than boundaries, one for each band.
                        if (colorRange.length < colorIds.length) {
                            indexSectionMap.put(index, colorIds[rangeIndex]);
                            indexInfoEntry.setStatusColor(colorIds[rangeIndex]);
                            indexInfoEntry.setBodyIndexRange(colorRange);
                            indexInfoEntry.setBodyIndexSupportColor(colorIds);
                        }
                    }

                    // The label is used only when the band index fits the label array. The status
                    // text stays empty for non-positive values.
                    if ((!(cateNames == null)) && cateNames.length > 0 && cateNames.length > rangeIndex) {
                        indexFlagMap.put(index, cateNames[rangeIndex]);
                        indexInfoEntry.setStatus((kgValueObj <= 0) ? "" : cateNames[rangeIndex]);
                        indexInfoEntry.setBodyIndexEvaluate(cateNames);
                    }

                }

                indexInfoEntry.setValueOrigin((kgValueObj == null ? 0 : kgValueObj));

                // A missing or non-positive value clears the status color that the range match may
                // have set.
                if (indexInfoEntry.getValueOrigin() <= 0)
                    indexInfoEntry.setStatusColor(0);
                indexInfoEntry.setValueKg(kgValueObj == null ? 0 : kgValueObj);
                Integer nUnitObj = unitDefaultsMap.get(index);
                indexInfoEntry.setnUnit(nUnitObj == null ? -1 : nUnitObj);
                indexInfoEntry.setUnit(unitLabel);
                // formatValue is called with an empty unit, so the text holds the number only and
                // the label is stored separately.
                indexInfoEntry.setValue(formatValue(index, preferredUnit, "", decimals, indexInfoEntry.getValueKg(), indexInfoEntry.getValueLb()));
                indexInfoEntry.setStrIndexName(resolveIndexName(titleResMap.get(index)));
                indexInfoEntry.setExplainText(resolveIndexName(nameResMap.get(index)));

                Integer indexIconId = iconResMap.get(index);
                // default icon resource
                indexIconId = indexIconId == null ? 2131231317 : indexIconId;

                indexInfoEntry.setnIconRes(indexIconId);
                indexInfoEntry.setnIndexType(index);
                // overWeight is true when the body-fat value is zero or negative. In that case
                // indexes 9, 15, 23 and 26 show "--".
                boolean overWeight = inputRecord.getWeight().getDoublePbf() <= 0;
                // When body type assessment is switched off, the continue statement skips both the
                // item and putIndexFlag for that index.
                if (index == 9) {
                    if (!ICAFCommonlyCenter.getInstance().enableSettingBodyTypeAssessment()) {
                        continue;
                    }
                    indexInfoEntry.setValue(overWeight ? "--" : formatBodyType(inputRecord));
                    indexInfoEntry.setExpandable(false);
                    if (!overWeight)
                        indexInfoEntry.setShowEvaluateValue(true);
                }
                if (index == 23) {
                    // formatValue showed only the magnitude, so the sign is taken from the raw
                    // value. For example, -2.5 becomes "-2.5" before any unit is added.
                    indexInfoEntry.setValue(overWeight ? "--" : (kgValueObj >= 0 ? "+" : "-") + indexInfoEntry.getValue());
                    indexInfoEntry.setExpandable(false);
                }
                if (index == 15) {
                    if (!ICAFCommonlyCenter.getInstance().enableSettingBodyTypeAssessment()) {
                        continue;
                    }
                    // For index 15 the shown value is the category label found in the range step,
                    // which may be null if no label matched.
                    indexInfoEntry.setValue(overWeight ? "--" : indexFlagMap.get(index));
                    indexInfoEntry.setExpandable(false);
                    if (!overWeight)
                        indexInfoEntry.setShowEvaluateValue(true);
                }
                if (index == 26) {

                    indexInfoEntry.setExpandable(false);
                    if (overWeight)
                        indexInfoEntry.setValue("--");
                }
                if (index == 8) {
                    indexInfoEntry.setExpandable(false);
                }
                // Heart-rate items with no positive value are dropped, and so is their decimal
                // flag.
                if ((index == 13 || index == 14)
                        && indexInfoEntry.getValueOrigin() <= 0)
                    continue;

                resultItems.add(indexInfoEntry);
            }
            // Runs for every index that was not skipped by a continue, including 28, 29 and 30.
            putIndexFlag(indexBundle.getTags(), index);
        }

        indexBundle.setSections(indexSectionMap);
        indexBundle.setFlags(indexFlagMap);
        // Whole color, label and default range maps are attached, not just the values for the
        // listed indexes.
        indexBundle.setRanges(dataWrapper.getColorMap());
        indexBundle.setIndexes(rangeSource.getDefaultIndexes());
        indexBundle.setGroups(rangeSource.getDefaultGroups());
        indexBundle.setLabels(dataWrapper.getLabelMap());
        indexBundle.setItems(dataWrapper.getTagList(inputRecord));
        indexBundle.setSelectedItems(resultItems);
        // A clone is kept so that later changes to the returned bundle do not alter the stored
        // copy.
        lastResult = indexBundle.clone();
        return indexBundle;

    }

    /**
     * Builds the body type text from the record's context and composition.
     */
    public final String formatBodyType(WeightRecord2 inputRecord) {

        return ReportRangeUtil.getBodyTypeText(inputRecord.context, inputRecord.getComposition());
    }

    /**
     * Picks which index types two records can be compared on. Weight is always included, BMI needs
     * both people types to be at standard level, and the full set needs both records to be at
     * basic level and to have a positive body-fat value.
     */
    public ArrayList listIndexIds(ICAFWeight prevWeightData, ICAFWeight currWeightData) {

        int prevLevel = prevWeightData == null ? 0 : prevWeightData.getPeople_type();
        int currLevel = currWeightData == null ? 0 : currWeightData.getPeople_type();
        boolean showLevel3 = MetricRegistry.isStandardLevel(prevLevel) && MetricRegistry.isStandardLevel(currLevel);
        boolean showLevel1And2 = MetricRegistry.isBasicLevel(prevLevel) && MetricRegistry.isBasicLevel(currLevel);
        ArrayList<Integer> indexTypes = new ArrayList<>();
        indexTypes.add(1);

        if (showLevel3) {

            indexTypes.add(2);

            // If either body-fat value is missing, the comparison stops at weight and BMI.
            if (prevWeightData.getDoublePbf() <= 0 || currWeightData.getDoublePbf() <= 0)
                return indexTypes;
            if (showLevel1And2) {

                indexTypes.add(4);
                indexTypes.add(19);
                indexTypes.add(20);
                indexTypes.add(12);
                // Heart rate indexes 13 and 14 are listed only when both records have a positive
                // heart rate.
                if (prevWeightData.getIcafComposition().getHr() > 0 && currWeightData.getIcafComposition().getHr() > 0) {
                    indexTypes.add(13);
                    indexTypes.add(14);
                }
                indexTypes.add(21);
                indexTypes.add(22);
                indexTypes.add(18);
                indexTypes.add(5);
                indexTypes.add(11);
                indexTypes.add(17);
                indexTypes.add(6);
                indexTypes.add(7);
                indexTypes.add(3);
                indexTypes.add(10);
                indexTypes.add(16);
            }
        }
        return indexTypes;
    }


    public final boolean isRecordValid(WeightRecord2 inputRecord) {

        return true;
    }


    public final DataBundle buildEmptyResult(WeightRecord2 inputRecord) {

        DataBundle emptyResult = new DataBundle();
        List<Integer> orderedIds = new ArrayList<>();
        return emptyResult;
    }

    /**
     * Finds the band that the segment's extras value falls into and returns that band's color id.
     * The value must be present, because unboxing a missing entry fails.
     */
    public final int getStatusColor(WeightRecord2 inputRecord) {

        Integer index = inputRecord.getSegment();
        double measuredValue = inputRecord.getExtras().get(index);
        double[] rangeValues = rangeSource.getRanges(index);
        int rangeIndex = dataWrapper.findRangeIndex(measuredValue, rangeValues);
        return dataWrapper.getColorMap().get(index)[rangeIndex];
    }


    /**
     * Works the same way as getStatusColor, but returns the band's category label.
     */
    public final String getStatusText(WeightRecord2 inputRecord) {

        Integer indexType = inputRecord.getSegment();
        double value = inputRecord.getExtras().get(indexType);
        double[] ranges = rangeSource.getRanges(indexType);
        int rangeIndex = dataWrapper.findRangeIndex(value, ranges);
        return dataWrapper.getLabelMap().get(indexType)[rangeIndex];
    }


    /**
     * Returns an empty string for a null id. Otherwise it looks up the string, using the resource
     * entry name as the fallback. This needs lastInput to have been set by initInputs.
     */
    public final String resolveIndexName(Integer resId) {

        if (resId == null)
            return "";
        Resources resources = lastInput.context.getResources();
        String fallback = resources.getResourceEntryName(resId);
        return StringResourceUtils.getStringOrDefault(fallback, resId);
    }

    /**
     * Writes the record's target weight into the decimal map as the weight entry. It then sets the
     * unit label and default unit for preferences 2, 1 and 3, and leaves the config's defaults for
     * any other value. Default unit 1 is the one formatValue renders as doubled kg.
     */
    public final void applyUnitPreference(WeightRecord2 inputRecord) {

        int preference = inputRecord.getMinValue();
        HashMap<Integer, Integer> unitFlags = dataWrapper.getFlagMap();
        int prevUnit = inputRecord.getTargetWeight();
        unitFlags.put(1, prevUnit);

        if (preference == 2) {
            dataWrapper.putUnitDefaults("lb");
            dataWrapper.putDefaultValues(2);
        } else if (preference == 1) {
            dataWrapper.putUnitDefaults("\u65a4");
            dataWrapper.putDefaultValues(1);
        } else if (preference == 3) {
            dataWrapper.putUnitDefaults("st:lb");
            dataWrapper.putDefaultValues(3);
        }
    }

    /**
     * Decimal places per index: 0 for 6, 7, 8 and 13, the last record's target weight for weight,
     * 2 for index 24, and 1 for every other index.
     */
    public final void putIndexFlag(HashMap<Integer, Integer> flagMap, int index) {

        if (index == 7 ||
                index == 6 ||
                index == 13 ||
                index == 8) {
            flagMap.put(index, 0);
        } else if (index == 1) {
            flagMap.put(index, lastInput.getTargetWeight());
        } else if (index == 24) {
            flagMap.put(index, 2);
        } else {
            flagMap.put(index, 1);
        }
    }

    /**
     * Overwrites entries in the record's own maps, so repeated calls just refresh them. A null
     * composition is replaced with a new default object, so its indexes take that object's values.
     */
    public final void fillComposition(WeightRecord2 inputRecord) {

        ICAFComposition compositionObj = inputRecord.getComposition();
        compositionObj = compositionObj == null ? new ICAFComposition() : compositionObj;
        HashMap<Integer, Double> extraKgValues = inputRecord.getExtras();

        extraKgValues.put(1, inputRecord.getWeight().getWeight_kg());
        // BMI and body-fat text are parsed, with parseDoubleOrZero handling text that cannot be
        // parsed.
        extraKgValues.put(2, UnitFormatter.parseDoubleOrZero(inputRecord.getWeight().getBmi()));
        extraKgValues.put(4, UnitFormatter.parseDoubleOrZero(inputRecord.getWeight().getPbf()));
        extraKgValues.put(19, compositionObj.getMusclePercent());
        extraKgValues.put(20, compositionObj.getSmPercent());
        extraKgValues.put(21, compositionObj.getSubcutaneousFatPercent());
        extraKgValues.put(22, compositionObj.getVisceralFat());
        extraKgValues.put(11, compositionObj.getMoisturePercent());
        extraKgValues.put(17, compositionObj.getProteinPercent());
        extraKgValues.put(18, compositionObj.getMusclePercentKg());
        extraKgValues.put(25, compositionObj.getSmPercentKg());
        extraKgValues.put(10, compositionObj.getMoisturePercentKg());
        extraKgValues.put(16, compositionObj.getProteinPercentKg());
        extraKgValues.put(7, compositionObj.getPhysicalAge());
        extraKgValues.put(6, compositionObj.getBmr());
        extraKgValues.put(14, compositionObj.getHrIndex());
        extraKgValues.put(13, (double) compositionObj.getHr());
        extraKgValues.put(9, (double) compositionObj.getBodyType());
        extraKgValues.put(8, compositionObj.getBodyScore());
        extraKgValues.put(23, compositionObj.getWeightControl());
        extraKgValues.put(5, compositionObj.getBoneMass());
        extraKgValues.put(26, compositionObj.getHealthWeight());

        // This device id reports no fat mass data

        extraKgValues.put(3, !"00000000000d9038".equalsIgnoreCase(inputRecord.getWeight().getDevice_id()) ? compositionObj.getBfrKg() : 0.0);
        extraKgValues.put(12, !"00000000000d9038".equalsIgnoreCase(inputRecord.getWeight().getDevice_id()) ? compositionObj.getNoBfrKg() : 0.0);
        // Index 15 reuses the BMI value, and buildIndexList replaces its display with a category
        // label.
        extraKgValues.put(15, UnitFormatter.parseDoubleOrZero(inputRecord.getWeight().getBmi()));
        // Only indexes 1, 18 and 12 get lb values. Every other index reads as 0 in buildIndexList.
        HashMap<Integer, Double> extraLbValues = inputRecord.getValues();
        extraLbValues.put(1, inputRecord.getWeight().getWeight_lb());
        extraLbValues.put(18, compositionObj.getMusclePercentLb());
        extraLbValues.put(12, !"00000000000d9038".equalsIgnoreCase(inputRecord.getWeight().getDevice_id()) ? compositionObj.getNoBfrLb() : 0.0);

    }


    /**
     * Fills weight comparison texts with a fixed number of decimals. The difference comes from the
     * formatted strings, so the shown before and after values and the difference agree. The value
     * is 0 when either side is not positive.
     */
    public final void pass(double prev, double curr, int decimalPlaces, String unitLabel, ReportItem comparisonEntry) {
        String prevStr = UnitFormatter.toDecimalString(prev, decimalPlaces);
        String currStr = UnitFormatter.toDecimalString(curr, decimalPlaces);
        comparisonEntry.setSubtitle(prevStr + unitLabel);
        comparisonEntry.setTag(prevStr);
        comparisonEntry.setExtra(currStr + unitLabel);
        comparisonEntry.setHint(currStr);
        comparisonEntry.setIcon(unitLabel);
        double prevVal = Double.parseDouble(prevStr);
        double currVal = Double.parseDouble(currStr);
        double diffVal = currVal - prevVal;
        comparisonEntry.setTitle(UnitFormatter.toDecimalString(Math.abs(diffVal), decimalPlaces));
        comparisonEntry.setDetail(UnitFormatter.toDecimalString(Math.abs(diffVal), decimalPlaces));
        String diffStr = UnitFormatter.formatByPrecisionType(diffVal, decimalPlaces, -1);
        double parsedDiff = currVal > 0 && prevVal > 0 ? NumberParser.parseOrDefault(diffStr, 0) : 0;
        comparisonEntry.setValue(parsedDiff);
    }


    /**
     * Prepares the shared state for a record: lastInput, the range source, the config and loader
     * for session indexes 13 and 7, and finally the unit preference.
     */
    public void initInputs(WeightRecord2 inputRecord) {

        lastInput = inputRecord;
        int sessionIndex = inputRecord.sessionIndex;
        if (inputRecord.getSex2() == 1)
            rangeSource = new ReportRangeConfig();
        else
            rangeSource = new RangeTable();
        // Any other session index keeps the previous dataWrapper, dataLoader and dataSource.
        switch (sessionIndex) {

            case 13: {
                dataWrapper = new WeightSource(inputRecord.context);
                ComposeSource composeSource = new ComposeSource(inputRecord);
                dataLoader = composeSource;
                dataSource = new DataLoaderImpl(composeSource, dataWrapper, rangeSource);
                break;
            }
            case 7: {
                dataWrapper = new BodyIndexConfig(inputRecord.context);
                ComposeSource composeSource = new ComposeSource(inputRecord);
                dataLoader = composeSource;
                dataSource = new DataLoaderImpl(composeSource, dataWrapper, rangeSource);
                break;
            }
            default:
                break;
        }
        // Runs last because it writes into the dataWrapper chosen above. Without an earlier 13 or
        // 7 record, dataWrapper is still null here.
        applyUnitPreference(inputRecord);
    }


}
