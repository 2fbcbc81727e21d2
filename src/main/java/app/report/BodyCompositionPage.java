/*
 * Renders a full body-composition report page onto one 2480 by 3508 bitmap from the report data,
 * text helper and context that setup hands to the superclass. renderBitmap paints the sections in
 * a fixed order: header and user details, composition legend with a donut, two overall-analysis
 * tables with range bars, and segmental muscle and fat figures in one of two styles. It then calls
 * drawMeasureHistory, drawOtherIndicators and finally the score block. Every section is placed at
 * absolute pixel coordinates, offset by the height drawSectionTitle returns. Helpers build small
 * temporary bitmaps (text cells, backgrounds, badges) that drawBitmapAt paints and, when asked,
 * recycles, so a bitmap passed with autoRecycle true must not be touched again.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.galvilio.icerreport.R;
import com.galvilio.icerreport.model.ICERReportChartInfo;
import com.galvilio.icerreport.model.ICERReportChartParamsInfo;
import com.galvilio.icerreport.model.ICERReportInfo;
import com.galvilio.icerreport.util.BitmapUtil;
import com.galvilio.icerreport.util.CalculateUtil;
import com.galvilio.icerreport.util.ICERUnitConfig;

import app.theme.ColorPalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every drawing method here works in absolute pixels on the canvas built in renderBitmap. The
 * vertical rule at x 1238 to 1241 and the horizontal rules at y 1110, 2073 and 3005 bound the
 * quadrants the section methods draw into.
 */
public class BodyCompositionPage extends ReportRenderer {

    /**
     * Draws the two-column table of seven extra indicators in the lower right quadrant, below the
     * rule at y 2073. Labels and values are two parallel lists, so label i always pairs with value
     * i, and a new indicator must be added at the same position in both. Every row is 90 px high.
     * The label column runs from 1308 to 1908 (600 px) and the value column from 1908 to 2330 (422
     * px).
     */
    public final void drawOtherIndicators(Canvas canvas) {
        int unitWeight = reportInfo.getUnit_weight();
        String other_indicators = textUtil.resolveString(R.string.report_other_indicators);
        String visceral_fat_grade = textUtil.resolveString(R.string.report_visceral_fat_grade);
        String basal_metabolic_rate = textUtil.resolveString(R.string.report_basal_metabolic_rate);
        String fat_free_body_weight = textUtil.resolveString(R.string.report_fat_free_body_weight);
        String subcutaneous_fat = textUtil.resolveString(R.string.report_subcutaneous_fat);
        String smi = textUtil.resolveString(R.string.report_smi);
        String body_age = textUtil.resolveString(R.string.report_body_age);
        String whr = textUtil.resolveString(R.string.report_whr);
        String visceralFatValueStr = String.valueOf(reportInfo.getVisceral_fat_grade());
        // The cast drops the fraction before the kcal unit is appended, so a rate of 1523.8 shows
        // as 1523 followed by the unit text.
        String bmrValueStr = (int) reportInfo.getBmr() + textUtil.resolveString(R.string.report_unit_kcal);
        String fatFreeValueStr = ICERUnitConfig.formatWeightKgLb(reportInfo.getFat_free_body_weight(), reportInfo.getFat_free_body_weight_lb(), unitWeight)
                + textUtil.getWeightUnit(unitWeight);
        String subcutaneousFatValueStr = ICERUnitConfig.formatDecimal(reportInfo.getSubcutaneous_fat()) + textUtil.resolveString(R.string.report_unit_percent);
        String smiValueStr = ICERUnitConfig.formatDecimal(reportInfo.getSmi()) + textUtil.resolveString(R.string.report_unit_kg_m2);
        String bodyAgeValueStr = String.valueOf((int) reportInfo.getBody_age());
        double whrValue = reportInfo.getWhr();
        // A ratio of zero or below counts as no reading and shows two dashes; any positive ratio
        // goes through roundRatio instead.
        String whrValueStr = whrValue <= 0.0 ? "--" : String.valueOf(ICERUnitConfig.roundRatio(whrValue));
        ArrayList<String> labels = new ArrayList<>();
        labels.add(visceral_fat_grade);
        labels.add(basal_metabolic_rate);
        labels.add(fat_free_body_weight);
        labels.add(subcutaneous_fat);
        labels.add(smi);
        labels.add(body_age);
        labels.add(whr);
        ArrayList<String> values = new ArrayList<>();
        values.add(visceralFatValueStr);
        values.add(bmrValueStr);
        values.add(fatFreeValueStr);
        values.add(subcutaneousFatValueStr);
        values.add(smiValueStr);
        values.add(bodyAgeValueStr);
        values.add(whrValueStr);
        // drawSectionTitle returns the title height plus 52. Adding 2131 puts the table 58 px
        // below the section rule at 2073, plus that height.
        int titleHeight = drawSectionTitle(canvas, 1241, 2073, other_indicators, "");
        int tableTop = titleHeight + 2131;
        // one header row plus one row per indicator
        int tableBottom = tableTop + (labels.size() + 1) * 90;
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(ColorPalette.silver);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        // The 92 px whitesmoke band has only its top corners rounded, so it matches the outline's
        // 8 px corners over the header row. drawBitmapAt recycles the band once it is drawn.
        drawBitmapAt(canvas, createRoundedBackground(1022, 92, ColorPalette.whiteSmoke, 8), 1308, tableTop, true);
        canvas.drawRoundRect(new RectF(1308, tableTop, 2330, tableBottom), 8, 8, linePaint);
        // One separator goes under the header and one under each indicator except the last, whose
        // bottom edge is the outline. With seven labels that gives seven lines, at tableTop + 90
        // through tableTop + 630, inside an outline that ends at tableTop + 720.
        for (int i = 1; i <= labels.size(); i++) {
            float lineY = tableTop + i * 90;
            canvas.drawLine(1308, lineY, 2330, lineY, linePaint);
        }
        // The column divider sits at the same x (1908) where the value cells and their header
        // start.
        canvas.drawLine(1908, tableTop, 1908, tableBottom, linePaint);
        // The first data row starts 90 px below tableTop (2221 - 2131), leaving the header row for
        // the column title.
        int rowTop = titleHeight + 2221;
        new Paint().setAntiAlias(true);
        int labelTop = rowTop;
        for (int i = 0; i < labels.size(); i++) {
            // Each label is centered in its own transparent 600 by 90 cell. Text that wraps taller
            // than 90 px is cut at the cell edges, because the cell bitmap has a fixed height.
            drawBitmapAt(canvas, createCenteredTextBitmap(600, 90, Color.TRANSPARENT, labels.get(i), 38, ColorPalette.gray, false),
                    1308, labelTop, true);
            labelTop += 90;
        }
        // Only the value column gets a header text; the header cell over the labels stays blank.
        // The font is 38 for Chinese and 32 otherwise, so longer translations fit in 422 px.
        drawBitmapAt(canvas, createCenteredTextBitmap(422, 90, Color.TRANSPARENT, textUtil.resolveString(R.string.report_data),
                isChinese() ? 38 : 32, ColorPalette.gray, false), 1908, tableTop, true);
        new Paint().setAntiAlias(true);
        // Values are drawn row by row with the same 90 px step as the labels, so a list shorter
        // than the labels leaves trailing rows empty.
        for (int i = 0; i < values.size(); i++) {
            drawBitmapAt(canvas, createCenteredTextBitmap(422, 90, Color.TRANSPARENT, values.get(i), 38, ColorPalette.gray, false),
                    1908, rowTop, true);
            rowTop += 90;
        }
    }

    /**
     * Only forwards to the superclass. renderBitmap later returns null if the context or text
     * helper it relies on is null, so this must run with usable arguments before rendering.
     */
    @Override
    public void setup(Context context, HashMap charts, ICERReportInfo reportInfo) {
        super.setup(context, charts, reportInfo);
    }

    /**
     * Builds the page top to bottom. Later steps paint over earlier ones where they overlap, so
     * moving a step changes what ends up on top. The returned bitmap is new on each call and
     * belongs to the caller.
     */
    @Override
    public Bitmap renderBitmap() {
        // Bails out before any allocation, so a renderer without a context or text helper yields
        // null rather than a blank page.
        if (context == null || textUtil == null) return null;
        // An ARGB_8888 bitmap takes 4 bytes per pixel: 2480 × 3508 × 4 = 34,799,360 bytes, about
        // 35 MB per page.
        Bitmap bitmap = Bitmap.createBitmap(2480, 3508, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        canvas.drawColor(Color.WHITE);
        String title = textUtil.resolveString(R.string.report_body_composition_analysis_report);
        String appName = TextUtils.isEmpty(reportInfo.getApp_name()) ? textUtil.resolveString(R.string.app_name_fitdays) : reportInfo.getApp_name();
        Paint typefacePaint = new Paint();
        typefacePaint.setAntiAlias(true);
        typefacePaint.setTextSize(64);
        typefacePaint.setFakeBoldText(true);
        typefacePaint.setColor(ColorPalette.gray);
        Rect measureText = measureText(title, 64, false);
        // Centers the title in the 2314 px content width starting at x 83, and vertically in a 100
        // px band starting at y 67. For a title 1000 px wide the left edge is (2314 - 1000) / 2 +
        // 83 = 740.
        drawTextWithBounds(canvas, title, (2314 - measureText.width()) / 2 + 83, (100 - measureText.height()) / 2 + 67, typefacePaint, measureText);
        // Uses the report's own icon when present, else the bundled resource. scaleBitmap recycles
        // the bitmap it is given, so an icon passed in through the report info is recycled by this
        // render.
        Bitmap bitmap_logo = reportInfo.getBitmap_app_icon() != null ? reportInfo.getBitmap_app_icon() : BitmapUtil.decodeResource(context.getResources(), R.drawable.app_icon_fitdays);
        // The scale factor 100 / width brings the logo to 100 px wide; a 200 px icon gets a factor
        // of 0.5. Corners are then rounded with radius 8.
        Bitmap roundCornersScaleBitmap = BitmapUtil.roundCorners(scaleBitmap(bitmap_logo, 100f / bitmap_logo.getWidth()), 8);
        Rect src = createRect(0, 0, roundCornersScaleBitmap.getWidth(), roundCornersScaleBitmap.getHeight());
        Rect dst = createRect(83, 67, 100, 100);
        canvas.drawBitmap(roundCornersScaleBitmap, src, dst, typefacePaint);
        typefacePaint.setTextSize(50);
        typefacePaint.setFakeBoldText(true);
        Rect measureText2 = measureText(appName, 50, false);
        // The app name starts at x 208, 25 px to the right of the 100 px logo box that begins at x
        // 83. It is centered vertically in the same 100 px band.
        drawTextWithBounds(canvas, appName, 208, (100 - measureText2.height()) / 2 + 67, typefacePaint, measureText2);
        Paint splitLinePaint = new Paint();
        splitLinePaint.setAntiAlias(true);
        splitLinePaint.setColor(ColorPalette.grayAlpha30);
        // A 3 px translucent rule under the header spans the full content width from 83 to 2397.
        canvas.drawRect(83, 186, 2397, 189, splitLinePaint);
        splitLinePaint.setTextSize(38);
        splitLinePaint.setColor(ColorPalette.gray);
        String user_id_intro = textUtil.resolveString(R.string.report_id) + ":" + reportInfo.getUser_name();
        String user_gender_intro = textUtil.resolveString(R.string.report_gender) + ":" + textUtil.getGenderName(reportInfo.getUser_gander());
        String user_age_intro = textUtil.resolveString(R.string.report_age) + ":" + reportInfo.getUser_age();
        String unit_cm = textUtil.resolveString(R.string.report_unit_cm);
        String user_height_intro = textUtil.resolveString(R.string.report_height) + ":" + ICERUnitConfig.formatHeight(reportInfo.getUser_height_cm(), reportInfo.getUnit_height(), unit_cm);
        String test_time_intro = textUtil.resolveString(R.string.report_testing_time) + ":" + reportInfo.getTest_time();
        ArrayList<String> contentIntro = new ArrayList<>();
        contentIntro.add(user_id_intro);
        contentIntro.add(user_gender_intro);
        contentIntro.add(user_age_intro);
        contentIntro.add(user_height_intro);
        contentIntro.add(test_time_intro);
        ArrayList<Rect> contentTextWidth = new ArrayList<>();
        int sumWidth = 0;
        for (String contentStr : contentIntro) {
            Rect measureText1 = measureText(contentStr, 38, false);
            sumWidth += measureText1.width();
            contentTextWidth.add(measureText1);
        }
        // The gap between the five detail texts is the width left after the texts and 80 px of
        // padding, shared over four gaps. Texts totalling 1500 px give (2314 - 1500 - 80) / 4 =
        // 183 px. Above 2234 px in total, the gap goes negative and the items overlap.
        int intervalWidth = (2314 - sumWidth - 80) / (contentIntro.size() - 1);
        int totalOffsetPadding = 123;
        int widthOffset = 0;
        for (int i = 0; i < contentIntro.size(); i++) {
            // Each x is 123 (the 83 margin plus half the 80 px padding), plus the widths of all
            // earlier texts, plus one gap per earlier item. The second item with a 300 px first
            // text and 183 px gaps lands at 123 + 300 + 183 = 606.
            int x = widthOffset + intervalWidth * i + totalOffsetPadding;
            drawTextWithBounds(canvas, contentIntro.get(i), x, 214, splitLinePaint, contentTextWidth.get(i));
            widthOffset += contentTextWidth.get(i).width();
        }

        Paint splitLinePaint2 = new Paint();
        splitLinePaint2.setAntiAlias(true);
        splitLinePaint2.setColor(ColorPalette.grayAlpha30);
        // Fixed page grid: a vertical rule splits left and right columns from y 307 to 3005, and
        // three horizontal rules separate the section bands. The section methods use these same
        // coordinates, so moving a rule means changing them too.
        canvas.drawRect(1238, 307, 1241, 3005, splitLinePaint2);
        canvas.drawRect(83, 1110, 2397, 1113, splitLinePaint2);
        canvas.drawRect(83, 2073, 2397, 2076, splitLinePaint2);
        canvas.drawRect(83, 3005, 2397, 3008, splitLinePaint2);

        int unitWeight = reportInfo.getUnit_weight();
        String unitWeightStr = textUtil.getWeightUnit(unitWeight);
        String body_composition_analysis = textUtil.resolveString(R.string.report_body_composition_analysis);
        String weight = textUtil.resolveString(R.string.report_weight);
        String body_water = textUtil.resolveString(R.string.report_body_water);
        String protein = textUtil.resolveString(R.string.report_protein);
        String body_fat = textUtil.resolveString(R.string.report_body_fat);
        String inorganic_salt = textUtil.resolveString(R.string.report_inorganic_salt);
        String muscle = textUtil.resolveString(R.string.report_muscle);
        String skeletal_muscle = textUtil.resolveString(R.string.report_skeletal_muscle);
        String weightValueStr = ICERUnitConfig.formatWeight(reportInfo.getWeight_kg(), reportInfo.getWeight_lb(), reportInfo.getWeight_value_decimal(), unitWeight);

        String bodyWaterValueStr = ICERUnitConfig.formatValue(reportInfo.getBody_water_mass(), unitWeight);
        String proteinValueStr = ICERUnitConfig.formatValue(reportInfo.getPp_mass(), unitWeight);
        String bodyFatValueStr = ICERUnitConfig.formatValue(reportInfo.getFat_mass(), unitWeight);
        String inorganic_saltValueStr = ICERUnitConfig.formatValue(reportInfo.getBm_mass(), unitWeight);
        String muscleValueStr = ICERUnitConfig.formatWeightKgLb(reportInfo.getMuscle_mass(), reportInfo.getMuscle_mass_lb(), unitWeight);
        String skeletal_muscleValueStr = ICERUnitConfig.formatValue(reportInfo.getSkeletal_muscle_mass(), unitWeight);
        // Colors for the legend rows. The donut reuses the first four in the same order, so legend
        // row i and donut segment i always share a color.
        int[] colors = {ColorPalette.skyBlue, ColorPalette.mint, ColorPalette.amber, ColorPalette.turquoise, ColorPalette.lavender, ColorPalette.lime};
        // Each entry is a component's reference range array. Only its first and last elements are
        // read below, as the low and high ends shown under the value.
        ArrayList<double[]> widths = new ArrayList<>();
        widths.add(reportInfo.getRange_body_water_mass());
        widths.add(reportInfo.getRange_pp_mass());
        widths.add(reportInfo.getRange_fat_mass());
        widths.add(reportInfo.getRange_bm_mass());
        widths.add(reportInfo.getRange_muscle_mass());
        widths.add(reportInfo.getRange_skeletal_muscle_mass());

        ArrayList<String> labelStrs = new ArrayList<>();
        labelStrs.add(body_water);
        labelStrs.add(protein);
        labelStrs.add(body_fat);
        labelStrs.add(inorganic_salt);
        labelStrs.add(muscle);
        labelStrs.add(skeletal_muscle);
        ArrayList<String> labelWeightStrs = new ArrayList<>();
        labelWeightStrs.add(bodyWaterValueStr);
        labelWeightStrs.add(proteinValueStr);
        labelWeightStrs.add(bodyFatValueStr);
        labelWeightStrs.add(inorganic_saltValueStr);
        labelWeightStrs.add(muscleValueStr);
        labelWeightStrs.add(skeletal_muscleValueStr);
        ArrayList<String> weightTotalStrs = new ArrayList<>();
        for (double[] data : widths) {
            // Needs at least one element per range array. A range whose first element is 30 and
            // last is 40 becomes "(" + formatted 30 + "-" + formatted 40 + ")".
            String temp = "(" + ICERUnitConfig.formatValue(data[0], unitWeight) + "-" + ICERUnitConfig.formatValue(data[data.length - 1], unitWeight) + ")";
            weightTotalStrs.add(temp);
        }
        ArrayList<Bitmap> keyTextBitmaps = new ArrayList<>();
        for (int i = 0; i < labelStrs.size(); i++) {
            // Labels wrap inside a 290 px wide bitmap whose height follows the wrapped text.
            // Chinese uses 38 px text, others 33 px.
            int fontSize = isChinese() ? 38 : 33;
            Bitmap bitmap1 = createTextBitmap(290, Color.TRANSPARENT,
                    labelStrs.get(i), fontSize, ColorPalette.gray);
            keyTextBitmaps.add(bitmap1);
        }
        ArrayList<Bitmap> keyWeightBitmaps = new ArrayList<>();
        for (int i = 0; i < labelWeightStrs.size(); i++) {
            String weight_str1 = labelWeightStrs.get(i);
            String weight_str2 = weightTotalStrs.get(i);
            // Weight unit code 3 gets a wider 249 px key and smaller fonts (38 and 28 instead of
            // 40 and 32), leaving room for longer value strings.
            boolean isBigUnit = unitWeight == 3;
            int keyWidth = isBigUnit ? 249 : 190;

            int fontSize1 = isBigUnit ? 38 : 40;
            int fontSize2 = isBigUnit ? 28 : 32;
            Paint tempPaint = new Paint();
            tempPaint.setAntiAlias(true);
            tempPaint.setTextSize(fontSize1);
            Rect measureText1 = measureTextWithPaint(weight_str1, tempPaint);
            Bitmap bitmap2 = createTextBitmap(measureText1.width(), Color.TRANSPARENT,
                    weight_str1, fontSize1, ColorPalette.gray);
            tempPaint.setTextSize(fontSize2);
            Rect measureText3 = measureTextWithPaint(weight_str2, tempPaint);
            Bitmap bitmap3 = createTextBitmap(measureText3.width(), Color.TRANSPARENT,
                    weight_str2, fontSize2, ColorPalette.lightSlate);
            // Value and range text are stacked 6 px apart, each right-aligned to keyWidth. Text
            // wider than keyWidth gets a negative left position and is cut at the key's left edge.
            Bitmap keyTextBitmap = Bitmap.createBitmap(keyWidth, bitmap2.getHeight() + bitmap3.getHeight() + 6, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(keyTextBitmap);
            canvas1.drawBitmap(bitmap2, createRect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                    createRect(keyWidth - bitmap2.getWidth(), 0, bitmap2.getWidth(), bitmap2.getHeight()), tempPaint);
            canvas1.drawBitmap(bitmap3, createRect(0, 0, bitmap3.getWidth(), bitmap3.getHeight()),
                    createRect(keyWidth - bitmap3.getWidth(), bitmap3.getHeight() + 6, bitmap3.getWidth(), bitmap3.getHeight()), tempPaint);
            keyWeightBitmaps.add(keyTextBitmap);
        }

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);

        int bodyComposition_TitleHeight = drawSectionTitle(canvas, 83, 307, body_composition_analysis, unitWeightStr);
        // The legend dot starts at x 822 and the label at 879, both minus the key width, so the
        // right-aligned keys ending at 1169 stay clear of the labels. With a key width of 190 the
        // dot sits at 632 and the label at 689.
        int offset1Padding = unitWeight == 3 ? 249 : 190;
        int left = 822 - offset1Padding;
        int contentTop = bodyComposition_TitleHeight + 335;
        int left2 = 879 - offset1Padding;
        int bottom = contentTop;
        paint2.setTextSize(40);
        paint2.setColor(ColorPalette.gray);
        for (int i = 0; i < labelStrs.size(); i++) {
            Bitmap temp = keyTextBitmaps.get(i);
            Bitmap temp2 = keyWeightBitmaps.get(i);
            float circleDiameter = 32;
            float left4 = left;
            // The 32 px dot is centered vertically against the two-line value key, not against the
            // label bitmap.
            float top = bottom + (temp2.getHeight() - circleDiameter) / 2;
            float radius = 16;
            int color = colors[i];
            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(color);
            canvas.drawCircle(left4 + radius, top + radius, radius, circlePaint);

            int keyHeight = temp2.getHeight();
            drawBitmapAt(canvas, temp2, 1169 - temp2.getWidth(), bottom, true);
            // The label is centered on the key height; a label that wraps taller than the key
            // extends above its row.
            drawBitmapAt(canvas, temp, left2, bottom + (keyHeight - temp.getHeight()) / 2, true);
            // Rows 0, 1, 2 and 4 step down by their height plus 16 px. Row 3 steps by its height
            // plus 26 px and gets a 2 px divider 12 px below it, parting the first four components
            // from the two muscle rows. The last row adds only its height, so bottom ends at the
            // legend's lower edge.
            if (i == 0 || i == 1 || i == 2 || i == 4) {
                bottom += keyHeight;
                bottom += 16;
            } else if (i == 3) {
                bottom += keyHeight;
                paint2.setColor(ColorPalette.grayAlpha15);
                canvas.drawRect(left, bottom + 12, 1169, bottom + 14, paint2);
                paint2.setColor(ColorPalette.gray);
                bottom += 26;
            }
            if (i == labelStrs.size() - 1) bottom += keyHeight;
        }
        // the 368px donut is centered vertically against the legend column
        int movedTop = contentTop + (bottom - contentTop - 368) / 2;
        int movedLeft = 151;
        int movedRight = movedLeft + 368;
        int movedBottom = movedTop + 368;
        // Unit code 3 uses 78 px text for the total weight instead of 88, matching the narrower
        // space kept for that unit elsewhere.
        int textSize = unitWeight == 3 ? 78 : 88;
        paint2.setColor(ColorPalette.gray);
        paint2.setTextSize(textSize);
        // The weight text starts 118 px below the donut top, so the value, rule and caption sit
        // inside the ring.
        int movedTop1 = movedTop + 118;
        measureText = measureText(weightValueStr, textSize, false);
        int textHeight = measureText.height();
        int textWidth = measureText.width();
        // Drawn filled and then again with a 1.5 px stroke in the same color, which thickens the
        // glyphs. The style goes back to FILL afterwards because paint2 is reused for the caption.
        drawTextCentered(canvas, weightValueStr, (368 - textWidth) / 2 + movedLeft, movedTop1, paint2);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1.5f);
        drawTextCentered(canvas, weightValueStr, (368 - textWidth) / 2 + movedLeft, movedTop1, paint2);
        paint2.setStyle(Paint.Style.FILL);

        movedTop1 += textHeight;
        paint2.setColor(ColorPalette.grayAlpha15);
        // This 196 px rule is centered on the donut's x center at 335 (151 + 184), 27 px below the
        // weight text.
        canvas.drawRect(237, movedTop1 + 27, 433, movedTop1 + 29, paint2);
        paint2.setColor(ColorPalette.gray);
        paint2.setTextSize(38);
        measureText = measureText(weight, 38, false);
        drawTextCentered(canvas, weight, (368 - measureText.width()) / 2 + movedLeft, movedTop1 + 49, paint2);

        // shares of body water, protein and fat in the weight; the rest is the fourth segment
        double[] percents = new double[4];
        // With weight 70, water 38.5, protein 11.2 and fat 14, the shares are 0.55, 0.16 and 0.2,
        // leaving 0.09. The sweeps are 198, 57.6, 72 and 32.4 degrees, which add up to 360.
        percents[0] = reportInfo.getBody_water_mass() / reportInfo.getWeight_kg();
        percents[1] = reportInfo.getPp_mass() / reportInfo.getWeight_kg();
        percents[2] = reportInfo.getFat_mass() / reportInfo.getWeight_kg();
        percents[3] = 1 - percents[0] - percents[1] - percents[2];
        // When the first three shares sum above 1, the remainder is held at 0. The first three
        // arcs then sweep past 360 degrees and overlap the start of the ring.
        percents[3] = percents[3] < 0 ? 0 : percents[3];
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        float strokeWidth = 34;
        // The radius 184 - 17 = 167 is the centerline of the 34 px stroke, matching the oval inset
        // by half the stroke below. The end dots then land on the ring's middle.
        float radius = 368 / 2f - 17;
        float centerX = (float) movedLeft + 368 / 2f;
        float centerY = (float) movedTop + 368 / 2f;
        RectF rectF = new RectF();
        rectF.left = movedLeft + strokeWidth / 2;
        rectF.top = movedTop + strokeWidth / 2;
        rectF.right = movedRight - strokeWidth / 2;
        rectF.bottom = movedBottom - strokeWidth / 2;
        // Sweeps start at -90 degrees, which is 12 o'clock. drawArc then runs clockwise, each
        // segment starting where the previous one ended.
        float currentDegree = -90;
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(strokeWidth);
        for (int i = 0; i < 4; i++) {
            float degree = (float) (360 * percents[i]);
            paint3.setColor(colors[i]);
            canvas.drawArc(rectF, currentDegree, degree, false, paint3);
            currentDegree += degree;
        }
        paint3.setStyle(Paint.Style.FILL);
        float tion = 0;
        // A filled dot of radius 17 (half the stroke) goes at the end of each segment. tion is the
        // running sweep clockwise from 12 o'clock, which is why x uses sine and y subtracts
        // cosine. In the example the first dot falls at 198 degrees, just past 6 o'clock toward
        // the left. Later dots overlap earlier segments.
        for (int i = 0; i < 4; i++) {
            float degree = (float) (360 * percents[i]);
            tion += degree;
            float radians = (float) (tion / 180 * Math.PI);
            float v = (float) Math.sin(radians) * radius;
            float v1 = (float) Math.cos(radians) * radius;
            paint3.setColor(colors[i]);
            canvas.drawCircle(centerX + v, centerY - v1, 17, paint3);
        }

        int unitWeight2 = reportInfo.getUnit_weight();
        String unitWeightStr2 = textUtil.getWeightUnit(unitWeight2);
        String overall_analysis = textUtil.resolveString(R.string.report_overall_analysis);

        // Overall analysis takes the top right quadrant from y 307. Both of its tables hang from
        // the returned title height.
        int overallTitleHeight = drawSectionTitle(canvas, 1241, 307, overall_analysis, "");

        // The first table is 325 px tall (header plus three 80 px rows) from basePosition. The
        // second starts 30 px below it and is 244 px tall (header plus two rows).
        int rect1Top = overallTitleHeight + 365 + 355;

        int rect2Top = rect1Top + 244;

        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{4, 4}, 0);
        Paint paint4 = new Paint();
        paint4.setAntiAlias(true);
        paint4.setColor(ColorPalette.silver);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(2);
        Bitmap rect1 = createRoundedBackground(1022, 82, ColorPalette.whiteSmoke,
                8);
        int basePosition = overallTitleHeight + 365;
        drawBitmapAt(canvas, rect1, 1308, basePosition, true);
        int tableLeft = 1308;
        int tableTop = basePosition;
        int tableRight = 2330;
        int tableBottom = overallTitleHeight + 690;
        canvas.drawRoundRect(new RectF(tableLeft, tableTop, tableRight, tableBottom), 8, 8, paint4);
        // Row lines at 80 px steps: three for the first table, below the header and the first two
        // data rows.
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine(tableLeft, tableTop + i * 80, tableRight, tableTop + i * 80, paint4);
        }
        // Columns: labels from 1308 to 1538 (230 px), three 180 px evaluation segments from 1538
        // to 2078, and values from 2080 to 2330.
        canvas.drawLine(1538, tableTop, 1538, tableBottom, paint4);
        canvas.drawLine(2080, tableTop, 2080, tableBottom, paint4);
        // The two lines inside the evaluation area are dashed, so the range bars read across one
        // continuous band. The path effect is cleared afterwards because paint4 draws the second
        // table too.
        paint4.setPathEffect(dashPathEffect);
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(1538 + i * 180, tableTop, 1538 + i * 180, tableBottom, paint4);
        }
        paint4.setPathEffect(null);
        // Solid lines are redrawn over the dashed ones for the header row only: overallTitleHeight
        // + 445 equals tableTop + 80.
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(1538 + i * 180, tableTop, 1538 + i * 180, overallTitleHeight + 445, paint4);
        }
        Bitmap rect2 = createRoundedBackground(1022, 82, ColorPalette.whiteSmoke,
                8);
        drawBitmapAt(canvas, rect2, 1308, rect1Top, true);
        tableTop = rect1Top;
        tableBottom = rect2Top;
        canvas.drawRoundRect(new RectF(tableLeft, tableTop, tableRight, tableBottom), 8, 8, paint4);
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(tableLeft, tableTop + i * 80, tableRight, tableTop + i * 80, paint4);
        }
        canvas.drawLine(1538, tableTop, 1538, tableBottom, paint4);
        canvas.drawLine(2080, tableTop, 2080, tableBottom, paint4);
        paint4.setPathEffect(dashPathEffect);
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(1538 + i * 180, tableTop, 1538 + i * 180, tableBottom, paint4);
        }
        paint4.setPathEffect(null);
        // Same header-only solid dividers for the second table: overallTitleHeight + 800 is
        // rect1Top + 80.
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(1538 + i * 180, tableTop, 1538 + i * 180, overallTitleHeight + 800, paint4);
        }
        ArrayList<String> testList = new ArrayList<>();
        testList.add(textUtil.resolveString(R.string.report_evaluate_low));
        testList.add(textUtil.resolveString(R.string.report_evaluate_standard));
        testList.add(textUtil.resolveString(R.string.report_evaluate_over_high));

        // Both header lists copy the three shared evaluation labels and then add their own fourth
        // column title. Adding to one list does not change the other.
        ArrayList<String> suggestionList = new ArrayList<>(testList);
        suggestionList.add(textUtil.resolveString(R.string.report_adjust_suggest));

        ArrayList<String> standardRangeList = new ArrayList<>(testList);
        standardRangeList.add(textUtil.resolveString(R.string.report_standard_range));
        ArrayList<String> leftList = new ArrayList<>();
        leftList.add(textUtil.resolveString(R.string.report_weight));
        leftList.add(textUtil.resolveString(R.string.report_muscle));
        leftList.add(textUtil.resolveString(R.string.report_body_fat));
        ArrayList<String> leftList2 = new ArrayList<>();
        leftList2.add(textUtil.resolveString(R.string.report_bmi));
        leftList2.add(textUtil.resolveString(R.string.report_body_fat_rate));

        ArrayList<Double> alimentList = new ArrayList<>();
        alimentList.add(reportInfo.getWeight_control());
        alimentList.add(reportInfo.getMuscle_mass_control());
        alimentList.add(reportInfo.getFat_mass_control());

        ArrayList<String> alimentList2 = new ArrayList<>();
        for (int i = 0; i < alimentList.size(); i++) {
            double aliment = alimentList.get(i);
            // The sign prefix from the text helper goes before the formatted amount, so gains and
            // losses read differently in the value column.
            String type = textUtil.getSignPrefix(aliment);
            alimentList2.add(type + ICERUnitConfig.formatValue(aliment, unitWeight2));
        }

        ArrayList<double[]> objects = new ArrayList<>();
        // The BMI reference range depends on the language flag; the body-fat-rate range depends on
        // the gender code. Elements 0 and 1 of each become the shown "low-high" text.
        objects.add(CalculateUtil.getBmiStandardRange(isChinese()));
        objects.add(CalculateUtil.getBodyFatRateStandardRange(reportInfo.getUser_gander()));
        ArrayList<String> standardRangeList2 = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            double[] standardRange = objects.get(i);
            standardRangeList2.add(ICERUnitConfig.formatNumber(standardRange[0]) + "-" + ICERUnitConfig.formatNumber(standardRange[1]));
        }

        // Header cells: three 180 px evaluation cells then the 250 px last cell at 1538 + 540 =
        // 2078, lining up with the value column.
        drawStackedLabels(canvas, 1538, basePosition, 180, 250, 80, suggestionList);
        drawStackedLabels(canvas, 1538, rect1Top, 180, 250, 80, standardRangeList);

        // Data rows start 80 px below each table top, under the header row.
        int firstRowTop = overallTitleHeight + 445;
        drawLabelColumn(canvas, 1308, firstRowTop, 230, 80, leftList);
        int secondRowTop = overallTitleHeight + 800;
        drawLabelColumn(canvas, 1308, secondRowTop, 230, 80, leftList2);

        drawValueColumn(canvas, 2080, firstRowTop, 250, 80, alimentList2, unitWeight2);
        drawValueColumn(canvas, 2080, secondRowTop, 250, 80, standardRangeList2, unitWeight2);
        // Bar tops sit 21 px into each 80 px row, which centers the 38 px bar ((80 - 38) / 2 =
        // 21). The next bars follow 80 px apart. Weight is passed with its standard, so
        // drawRangeBar compares it as a percentage of that standard.
        drawRangeBar(canvas, 1539, overallTitleHeight + 466, 180, reportInfo.getWeight_standard(), reportInfo.getWeight_kg(), ICERUnitConfig.formatWeight(reportInfo.getWeight_kg(), reportInfo.getWeight_lb(), reportInfo.getWeight_value_decimal(), unitWeight2) + unitWeightStr2, CalculateUtil.getWeightLevels());
        double muscleRangeMin = reportInfo.getRange_muscle_mass()[0];
        // The muscle standard is the midpoint of the first two range elements. A range of 25 to 31
        // gives 28, so a muscle mass of 30.8 plots as 110 percent.
        drawRangeBar(canvas, 1539, overallTitleHeight + 546, 180, muscleRangeMin + (reportInfo.getRange_muscle_mass()[1] - muscleRangeMin) / 2.0, reportInfo.getMuscle_mass(), ICERUnitConfig.formatWeightKgLb(reportInfo.getMuscle_mass(), reportInfo.getMuscle_mass_lb(), unitWeight2) + unitWeightStr2, CalculateUtil.getMuscleMassLevels());
        drawRangeBar(canvas, 1539, overallTitleHeight + 626, 180, reportInfo.getFat_mass_standard(), reportInfo.getFat_mass(), ICERUnitConfig.formatValue(reportInfo.getFat_mass(), unitWeight2) + unitWeightStr2, CalculateUtil.getFatMassLevels());

        // Passing -1 as the standard keeps BMI and body fat rate as raw values, compared directly
        // with their level thresholds.
        drawRangeBar(canvas, 1539, overallTitleHeight + 821, 180, -1.00, reportInfo.getBmi(), ICERUnitConfig.formatNumber(reportInfo.getBmi()), CalculateUtil.getBmiLevels(isChinese(), reportInfo.getUser_gander()));
        drawRangeBar(canvas, 1539, overallTitleHeight + 901, 180, -1.00, reportInfo.getBfr(), ICERUnitConfig.formatNumber(reportInfo.getBfr()) + "%", CalculateUtil.getBodyFatRateLevels(reportInfo.getUser_gander()));

        // The segmental layout is chosen from the report's style flag: 1 selects the simpler
        // figures and badges, any other value the standard ones.
        if (reportInfo.getStyleDollSimplicity() == 1) {
            {
                String muscle_balance;
                String fat_balance;
                int unitWeight1 = reportInfo.getUnit_weight();
                String unitWeightStr1 = textUtil.getWeightUnit(unitWeight1);
                muscle_balance = textUtil.resolveString(R.string.report_muscle_balance);
                fat_balance = textUtil.resolveString(R.string.report_segmental_fat_analysis);
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                int muscleTitleHeight = drawSectionTitle(canvas, 83, 1110, muscle_balance, unitWeightStr1);
                // Content is centered in the 180 px left after the title. A title 100 px high
                // gives (180 - 100) / 2 = 40 px of padding above the figure.
                int muscleRemainsHeight = 180 - muscleTitleHeight;
                int muscleOffsetPadding = muscleRemainsHeight / 2;
                Bitmap muscleD = createSimplicitySegmentalBitmap(false);
                int muscleTop = muscleTitleHeight + 1110 + muscleOffsetPadding;
                drawBitmapAt(canvas, muscleD, 172, muscleTop, true);
                Bitmap bitmap3 = createSimplicityMassBadge(false);
                // The badge's right edge sits at 1080 and its bottom 5 px below muscleTop + 783,
                // anchoring it to the lower right of the figure.
                drawBitmapAt(canvas, bitmap3, 1080 - bitmap3.getWidth(), muscleTop + 783 - bitmap3.getHeight() + 5, true);
                int fatTitleHeight = drawSectionTitle(canvas, 1241, 1110, fat_balance, unitWeightStr1);
                Bitmap fatD = createSimplicitySegmentalBitmap(true);
                // The fat figure reuses the muscle padding, so both figures line up when the two
                // titles are the same height.
                int fatTop = fatTitleHeight + 1110 + muscleOffsetPadding;
                drawBitmapAt(canvas, fatD, 1330, fatTop, true);
                Bitmap bitmap4 = createSimplicityMassBadge(true);
                drawBitmapAt(canvas, bitmap4, 2238 - bitmap4.getWidth(), fatTop + 783 - bitmap4.getHeight() + 5, true);
            }

        } else {
            String muscle_balance = null;
            String fat_balance = null;
            int unitWeight1 = reportInfo.getUnit_weight();
            String unitWeightStr1 = textUtil.getWeightUnit(unitWeight1);
            muscle_balance = textUtil.resolveString(R.string.report_muscle_balance);
            fat_balance = textUtil.resolveString(R.string.report_segmental_fat_analysis);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            int muscleTitleHeight = drawSectionTitle(canvas, 83, 1110, muscle_balance, unitWeightStr1);
            // The standard layout centers in 207 px instead of 180 and anchors its badges to
            // muscleTop + 756 without the 5 px drop.
            int muscleRemainsHeight = 207 - muscleTitleHeight;
            int muscleOffsetPadding = muscleRemainsHeight / 2;
            Bitmap muscleD = createSegmentalBitmap(false);
            int muscleTop = muscleTitleHeight + 1110 + muscleOffsetPadding;
            drawBitmapAt(canvas, muscleD, 168, muscleTop, true);
            Bitmap bitmap3 = createMassBadge(false);
            drawBitmapAt(canvas, bitmap3, 1083 - bitmap3.getWidth(), muscleTop + 756 - bitmap3.getHeight(), true);
            int fatTitleHeight = drawSectionTitle(canvas, 1241, 1110, fat_balance, unitWeightStr1);
            Bitmap fatD = createSegmentalBitmap(true);
            int fatTop = fatTitleHeight + 1110 + muscleOffsetPadding;
            drawBitmapAt(canvas, fatD, 1326, fatTop, true);
            Bitmap bitmap4 = createMassBadge(true);
            drawBitmapAt(canvas, bitmap4, 2241 - bitmap4.getWidth(), fatTop + 756 - bitmap4.getHeight(), true);
        }
        // History charts and the other-indicators table fill the band between the rules at 2073
        // and 3005 and must come after the divider lines already drawn.
        this.drawMeasureHistory(canvas);
        this.drawOtherIndicators(canvas);
        int score_suggest = drawSectionTitle(canvas, 83, 3005, textUtil.resolveString(R.string.report_score_suggest), "");
        // The score block starts 58 px below the rule at 3005 plus the title height, the same gap
        // the lower band uses.
        int basicHeight = score_suggest + 3063;
        String score = String.valueOf(reportInfo.getBody_score());
        String score_unit = textUtil.resolveString(R.string.report_unit_points);
        Paint paintTemp = new Paint();
        paintTemp.setAntiAlias(true);
        paintTemp.setColor(reportInfo.getTheme_color());
        // The score uses 156 px bold text in the theme color. Its measured size drives where the
        // unit and the suggestion text go.
        int maxBold = 78 * 2;
        paintTemp.setTextSize(maxBold);
        paintTemp.setFakeBoldText(true);
        Rect measureScoreText = measureTextWithPaint(score, paintTemp);
        drawTextCentered(canvas, score, 150, basicHeight, paintTemp);
        paintTemp.setColor(ColorPalette.lightSlate);
        paintTemp.setTextSize(38);
        paintTemp.setFakeBoldText(false);
        Rect measureScoreText2 = measureTextWithPaint(score_unit, paintTemp);
        // The unit starts 20 px after the score, which begins at x 150. Its top is shifted by the
        // height difference so the bottoms of the two texts line up.
        drawTextCentered(canvas, score_unit, measureScoreText.width() + 170, basicHeight + measureScoreText.height() - measureScoreText2.height(), paintTemp);
        // The suggestion starts 60 px after the unit and may wrap up to the right margin at 2397.
        // A wider score leaves it less width.
        int suggestionLeft = measureScoreText.width() + 170 + measureScoreText2.width() + 60;
        int suggestionMaxWidth = 2397 - suggestionLeft;
        String bodyFatAnalysis = textUtil.getBodyFatAnalysis(reportInfo, isChinese());
        String suggestion_content = bodyFatAnalysis;
        // The wrapped text bitmap grows with the text, adding 10 px between lines. Its height is
        // not limited to the page's lower edge.
        Bitmap bitmap5 = createWrappedTextBitmap(suggestionMaxWidth, Color.TRANSPARENT, suggestion_content, isChinese() ? 38 : 34, ColorPalette.slate, false, 10);
        drawBitmapAt(canvas, bitmap5, suggestionLeft, basicHeight, true);
        return bitmap;
    }

    /**
     * Draws a bold 46 px title at rightStart + 40 and top + 50. A non-empty subTitle is added in
     * parentheses, in 38 px grey, 12 px after the title. Returns the title's measured height plus
     * 52, which callers add to fixed offsets, so the subtitle never changes the layout below.
     */
    public final int drawSectionTitle(Canvas canvas, int rightStart, int top, String title, String subTitle) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ColorPalette.gray);
        paint.setTextSize(46);
        paint.setFakeBoldText(true);
        Rect measureText = measureText(title, 46, true);
        drawTextWithBounds(canvas, title, rightStart + 40, top + 50, paint, measureText);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitle = "(" + subTitle + ")";
            paint.setColor(ColorPalette.lightSlate);
            paint.setTextSize(38);
            paint.setFakeBoldText(false);
            Rect measureText2 = measureText(subTitle, 38, false);
            drawTextWithBounds(canvas, subTitle, rightStart + 40 + measureText.width() + 12, top + 50, paint, measureText2);
        }
        return measureText.height() + 52;
    }

    /**
     * Draws one history chart: title with an optional unit, a width by height grid of six columns
     * and five rows, min and max labels on the right, a dot for the latest value, and a smoothed
     * line through up to seven recent positive values. Returns the title height plus height, or 0
     * for null chart info, so the caller can stack charts.
     */
    public final int drawChart(
            Canvas canvas,
            int left,
            int top,
            String title,
            String unit,
            int width,
            int height,
            boolean isBigUnit,
            ICERReportChartInfo iceReportChartInfo) {
        if (iceReportChartInfo == null) return 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ColorPalette.darkSlate);
        paint.setTextSize(38);
        Rect bounds = new Rect();
        // The title width is measured only for non-empty titles. With an empty title the unit
        // starts 4 px after left.
        if (!TextUtils.isEmpty(title)) {
            paint.getTextBounds(title, 0, title.length(), bounds);
            float measureWidth = paint.measureText(title);
            bounds.right = (int) (bounds.left + measureWidth);
        }
        // The title height comes from font metrics (bottom minus top), not glyph bounds, so every
        // chart title block has the same height at this size whatever its text.
        Paint.FontMetrics fm1 = paint.getFontMetrics();
        int h = (int) (fm1.bottom - fm1.top);
        bounds.bottom = bounds.top + h;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting fm.top puts the font's top line, not the baseline, at the given y.
        canvas.drawText(title, left, top - fm.top, paint);
        if (!TextUtils.isEmpty(unit)) {
            String text = "(" + unit + ")";
            paint.setColor(ColorPalette.lightSlate);
            paint.setTextSize(32);
            Paint.FontMetrics fm2 = paint.getFontMetrics();
            canvas.drawText(text, left + bounds.width() + 4, top - fm2.top, paint);
        }

        int detailTitleSubHeight = bounds.height();
        int totalHeight = detailTitleSubHeight + height;
        top = top + detailTitleSubHeight;
        // Six equal columns give seven x positions from left to left + width. For width 910 each
        // step is about 151.67 px, and position 6 is the right edge where the newest record goes.
        float rowMargin = width / 6f;
        float colMargin = height / 5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(ColorPalette.lightGray);
        for (int i = 1; i <= 4; i++) {
            canvas.drawLine(left, top + i * colMargin, left + width, top + i * colMargin, paint);
        }
        for (int i = 1; i <= 5; i++) {
            canvas.drawLine(left + i * rowMargin, top, left + i * rowMargin, top + height,
                    paint);
        }
        paint.setColor(ColorPalette.silver);
        canvas.drawRect(left, top, left + width, top + height, paint);
        List<ICERReportChartParamsInfo> listParams = iceReportChartInfo.getListParams();

        // With no records only the frame, grid and title are drawn, and the caller still gets the
        // full height.
        if (listParams == null || listParams.size() == 0) return totalHeight;
        // The range helper's element 0 is labeled as the minimum and element 1 as the maximum. The
        // same range maps every value to a y offset below.
        double[] doubles = CalculateUtil.getChartValueRange(iceReportChartInfo.getListParams());
        String maxStr = ICERUnitConfig.formatValue(doubles[1], iceReportChartInfo.getUnit());
        String minStr = ICERUnitConfig.formatValue(doubles[0], iceReportChartInfo.getUnit());

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(isBigUnit ? 28 : 30);

        paint.setColor(ColorPalette.gray);
        // Max and min labels sit 6 px right of the chart; the min label is raised by its own
        // height plus 6 so it stays inside the grid's bottom.
        drawTextCentered(canvas, maxStr, left + width + 6, top, paint);
        int fontHeight = measureTextWithPaint(minStr, paint).height();
        drawTextCentered(canvas, minStr, left + width + 6, top + height - fontHeight - 6,
                paint);
        float endX = left + width;
        // The newest record always gets a dot on the right edge, whatever its value. Line points
        // below skip values at or under zero.
        double v_r = listParams.get(listParams.size() - 1).getValue();
        float rdp = CalculateUtil.getChartValueOffset(v_r, doubles, height);
        paint.setColor(reportInfo.getTheme_color());
        canvas.drawCircle(endX, top + height - rdp, 8, paint);
        if (listParams.size() <= 1) return totalHeight;
        ArrayList<ICERReportChartParamsInfo> mTemp = new ArrayList<>();
        ArrayList<PointF> dataPoints = new ArrayList<>();
        // keep at most the last seven records, aligned to the right edge
        for (int i = listParams.size() - 1; i >= 0; i--) {
            ICERReportChartParamsInfo iceReportChartParamsInfo = listParams.get(i);
            mTemp.add(0, iceReportChartParamsInfo);
            if (mTemp.size() >= 7) {
                break;
            }
        }
        // Records are right-aligned: four records give dataIndex 3, so they take positions 3 to 6
        // and the last lands on the right edge.
        int dataIndex = 7 - mTemp.size();
        for (int j = 0; j < mTemp.size(); j++) {
            double val = mTemp.get(j).getValue();
            // A value at or below zero is skipped but keeps its column, so the following points
            // stay in place and the line joins across the gap.
            if (val <= 0) continue;
            PointF pointF = new PointF();
            pointF.y = top + height - CalculateUtil.getChartValueOffset(val, doubles, height);
            pointF.x = left + rowMargin * (dataIndex + j);
            dataPoints.add(pointF);
        }
        final float WEIGHT_OFFSET_FACTOR = 0.15f;
        if (listParams.size() <= 1) return totalHeight;
        float top2 = top + height - height;
        if (dataPoints.size() < 2) return totalHeight;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeWidth(4);
        paint2.setColor(reportInfo.getTheme_color());
        Path path = new Path();
        PointF startPoint = dataPoints.get(0);
        path.moveTo(startPoint.x, startPoint.y);

        // smooth curve through the points, control points kept inside the chart area
        float controlX = 0;
        float controlY = 0;
        for (int i = 1; i < dataPoints.size(); i++) {
            PointF currentPoint = dataPoints.get(i);
            PointF prePoint = dataPoints.get(i - 1);
            PointF nextPoint = (i + 1 < dataPoints.size()) ? dataPoints.get(i + 1) : dataPoints.get(i);
            float currentX = currentPoint.x;
            float currentY = currentPoint.y;
            float preX = prePoint.x;
            float preY = prePoint.y;
            float nextX = nextPoint.x;
            float nextY = nextPoint.y;
            // The first control point continues the previous segment's tangent; the second is the
            // current point minus 0.15 of the vector from previous to next. With previous (100,
            // 200), current (250, 150) and next (400, 180), the vector part is (45, -3), so the
            // second control point is (205, 153).
            float x1 = controlX + preX;
            float y1 = controlY + preY;
            controlX = (nextX - preX) * WEIGHT_OFFSET_FACTOR;
            controlY = (nextY - preY) * WEIGHT_OFFSET_FACTOR;
            float x2 = currentX - controlX;
            float y2 = currentY - controlY;
            x2 = Math.abs(x2);
            y2 = Math.abs(y2);
            // If the first control point is level with the target, the second is given that same
            // y, so the segment stays flat instead of bulging.
            y2 = y1 == currentY ? y1 : y2;
            // Both control y values are clamped to the plot band from top2 (equal to top) to top +
            // height, so the curve's handles never leave the chart vertically.
            y1 = y1 > top + height ? top + height : y1;
            y2 = y2 > top + height ? top + height : y2;
            y1 = y1 < top2 ? top2 : y1;
            y2 = y2 < top2 ? top2 : y2;
            path.cubicTo(x1, y1, x2, y2, currentX, currentY);
        }
        canvas.drawPath(path, paint2);

        return totalHeight;
    }

    /**
     * Decodes the resource and copies it to a mutable ARGB_8888 bitmap, then scales it to
     * targetWidth, keeping its aspect ratio. scaleBitmap recycles the copy and returns the scaled
     * result.
     */
    public Bitmap loadScaledResource(int drawableId, int targetWidth) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);
        float scale = (float) targetWidth / bitmap.getWidth();
        return scaleBitmap(bitmap, scale);
    }

    /**
     * The radii array holds x and y pairs for top-left, top-right, bottom-right and bottom-left.
     * Only the top two corners are rounded, which suits a header band placed on a table's first
     * row.
     */
    public Bitmap createRoundedBackground(int width, int height, int backgroundColor,
                                          float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        drawable.setCornerRadii(radii);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a fixed width by height bitmap with the text wrapped to width, centered on each line
     * and vertically. When the wrapped text is taller than height, the offset goes negative and
     * the overflow is cut at both edges.
     */
    public Bitmap createCenteredTextBitmap(
            int width,
            int height,
            int backgroundColor,
            String text,
            int textSize,
            int textColor,
            boolean isBold
    ) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(backgroundColor);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(isBold);

        StaticLayout layout = new StaticLayout(
                text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false
        );

        float yOffset = (height - layout.getHeight()) / 2f;
        canvas.translate(0, yOffset);
        layout.draw(canvas);

        return bitmap;
    }

    /**
     * Wraps text to width with normal alignment, no bold and no added line spacing. The bitmap
     * height follows the wrapped text.
     */
    public Bitmap createTextBitmap(int width, int backgroundColor, String text, int textSize,
                                   int textColor) {
        return createWrappedTextBitmap(width, backgroundColor, text, textSize, textColor, false, 0);
    }

    /**
     * The bitmap is sized to the laid-out text height, so more lines give a taller bitmap, and the
     * caller decides where it fits. spacingAdd adds that many pixels between lines.
     */
    public Bitmap createWrappedTextBitmap(int width, int backgroundColor, String text, int textSize, int textColor, boolean isBold, float spacingAdd) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(isBold);

        StaticLayout layout = new StaticLayout(
                text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                spacingAdd,
                false
        );
        int height = layout.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(backgroundColor);

        canvas.translate(0, 0);
        layout.draw(canvas);

        return bitmap;
    }

    /**
     * Returns null for a null or recycled input. Otherwise it returns a filtered copy scaled
     * equally on both axes and recycles the input, so callers must use only the returned bitmap
     * afterwards.
     */
    public final Bitmap scaleBitmap(Bitmap originBitmap, float scale) {
        if (originBitmap == null || originBitmap.isRecycled()) {
            return null;
        }
        int h = originBitmap.getHeight();
        int w = originBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBitmap = Bitmap.createBitmap(originBitmap, 0, 0, w, h, matrix, true);
        originBitmap.recycle();
        return resizeBitmap;
    }

    /**
     * Builds the small key card placed beside a standard segmental figure: a grey caption, a
     * gradient rule with a diamond at its left end, and a second caption, both right-aligned to
     * textRight. Width is the wider caption plus 52. Height is the caption height × 6 / 5 × 2 +
     * 58; a 30 px caption gives 36 × 2 + 58 = 130.
     */
    public Bitmap createMassBadge(Boolean isFat) {
        String mainText = isFat ? textUtil.resolveString(R.string.report_fat_mass) : textUtil.resolveString(R.string.report_muscle_mass);
        String unit = textUtil.resolveString(R.string.report_evaluate);
        int mainTextSize = 38;
        int secondaryTextSize = 38;
        int diamondSize = 12;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap diamond = loadScaledResource(R.drawable.icon_diamond, diamondSize);
        Rect mainBounds = measureText(mainText, mainTextSize, false);
        Rect secondBounds = measureText(unit, secondaryTextSize, false);

        int maxTextWidth = Math.max(mainBounds.width(), secondBounds.width());
        int width = maxTextWidth + 52;

        int height = mainBounds.height() * 6 / 5 * 2 + 58;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(ColorPalette.snow);
        RectF backgroundRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(backgroundRect, 8, 8, paint);

        paint.setColor(ColorPalette.gray);
        paint.setTextSize(mainTextSize);
        // The text right edge is maxTextWidth + 32, leaving 20 px of card on the right; the rule
        // starts at barX = 32.
        int textRight = maxTextWidth + 32;
        drawTextCentered(canvas, mainText, textRight - mainBounds.width(), 14, paint);

        int barY = mainBounds.height() * 6 / 5;
        int barX = textRight - maxTextWidth;
        // The gradient runs from solid grey at the card's left edge to translucent grey at its
        // right, so the rule fades toward the captions' end.
        paint.setShader(new LinearGradient(0, 0, width, 0, ColorPalette.gray,
                ColorPalette.grayAlpha15, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(barX, barY + 28, textRight, barY + 30), 2, 2, paint);
        paint.setShader(null);
        // The diamond is drawn 8 px left of where the rule begins and then recycled.
        drawBitmapAt(canvas, diamond, barX - 8, barY + 23, true);

        paint.setTextSize(secondaryTextSize);
        drawTextCentered(canvas, unit, textRight - secondBounds.width(), barY + 44, paint);
        return bitmap;
    }

    /**
     * Writes five segment values and their evaluation words onto the body figure, scaled to 915 px
     * wide. Values for the left side and the trunk start at x 2; right-side values are
     * right-aligned to 2 px inside the figure's edge.
     */
    public Bitmap createSegmentalBitmap(boolean isFat) {
        int unit_weight = reportInfo.getUnit_weight();
        Bitmap bitmap = loadScaledResource(BitmapUtil.getSegmentalBodyIcon(isChinese(), isFat), 915);
        Canvas canvas = new Canvas(bitmap);

        double left_arm_v = isFat ? reportInfo.getLeft_arm_fat_weight() : reportInfo.getLeft_arm_muscle_weight();
        double st_l = isFat ? reportInfo.getLeft_arm_fat_rate() : reportInfo.getLeft_arm_muscle_rate();

        double right_arm_v = isFat ? reportInfo.getRight_arm_fat_weight() : reportInfo.getRight_arm_muscle_weight();
        double st_r = isFat ? reportInfo.getRight_arm_fat_rate() : reportInfo.getRight_arm_muscle_rate();

        double center_v = isFat ? reportInfo.getTrunk_fat_weight() : reportInfo.getTrunk_muscle_weight();
        double trunk_rate = isFat ? reportInfo.getTrunk_fat_rate() : reportInfo.getTrunk_muscle_rate();

        double left_leg_v = isFat ? reportInfo.getLeft_leg_fat_weight() : reportInfo.getLeft_leg_muscle_weight();
        double v_l = isFat ? reportInfo.getLeft_leg_fat_rate() : reportInfo.getLeft_leg_muscle_rate();

        double right_leg_v = isFat ? reportInfo.getRight_leg_fat_weight() : reportInfo.getRight_leg_muscle_weight();
        double v_r = isFat ? reportInfo.getRight_leg_fat_rate() : reportInfo.getRight_leg_muscle_rate();

        List<String> fatHighEvaluations = textUtil.getFatHighEvaluations();
        // findIndex places each rate within its range and picks that evaluation word, so its
        // result must be a valid index in the evaluation list. Fat uses one segmental range for
        // all five parts; muscle uses the arm range for arms and the trunk-and-leg range for the
        // rest.
        String st_l_ = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), st_l));
        String st_r_ = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), st_r));
        String trunk_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), trunk_rate));
        String left_leg_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), v_l));
        String right_leg_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), v_r));
        int rightEdge = bitmap.getWidth() - 2;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40);
        textPaint.setColor(ColorPalette.gray);

        // Rows sit at fixed y positions matched to the figure image: arms at 23 and 87, trunk at
        // 228 and 298, legs at 455 and 522. Each pair is a 40 px amount over a 38 px evaluation.
        drawTextCentered(canvas, ICERUnitConfig.formatValue(left_arm_v, unit_weight), 2, 23, textPaint);
        String rightWeight = ICERUnitConfig.formatValue(right_arm_v, unit_weight);
        drawTextCentered(canvas, rightWeight, rightEdge - measureText(rightWeight, 40, false).width(), 23, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, st_l_, 2, 87, textPaint);
        drawTextCentered(canvas, st_r_, rightEdge - measureText(st_r_, 38, false).width(), 87, textPaint);

        textPaint.setTextSize(40);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(center_v, unit_weight), 2, 228, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, trunk_evaluate, 2, 298, textPaint);

        textPaint.setTextSize(40);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(left_leg_v, unit_weight), 2, 455, textPaint);
        String rightLeg = ICERUnitConfig.formatValue(right_leg_v, unit_weight);
        drawTextCentered(canvas, rightLeg, rightEdge - measureText(rightLeg, 40, false).width(), 455, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, left_leg_evaluate, 2, 522, textPaint);
        drawTextCentered(canvas, right_leg_evaluate, rightEdge - measureText(right_leg_evaluate, 38, false).width(), 522, textPaint);

        return bitmap;
    }

    /**
     * Takes the height and top from the glyph bounds but sets the right edge to left plus the
     * advance width. Spacing after a glyph then counts toward width. Null or empty text gives an
     * all-zero rect.
     */
    public Rect measureText(String content, int fontSize, boolean isBold) {
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setFakeBoldText(isBold);
        paint.setTextSize(fontSize);
        if (!TextUtils.isEmpty(content)) {
            paint.getTextBounds(content, 0, content.length(), bounds);
            float measureWidth = paint.measureText(content);
            bounds.right = (int) (bounds.left + measureWidth);
        }
        return bounds;
    }

    /**
     * Same as measureText but with the caller's paint, so letter spacing, bold and size already
     * set on it affect the result.
     */
    public Rect measureTextWithPaint(String content, Paint paint) {
        Rect bounds = new Rect();
        if (!TextUtils.isEmpty(content)) {
            paint.getTextBounds(content, 0, content.length(), bounds);
            float measureWidth = paint.measureText(content);
            bounds.right = (int) (bounds.left + measureWidth);
        }
        return bounds;
    }

    /**
     * Stacks three history charts (weight, muscle, body fat rate) 30 px apart, then draws an axis
     * line and the dates. The dates come from the weight chart's records alone, placed at the same
     * column positions drawChart uses for points.
     */
    public final void drawMeasureHistory(Canvas canvas) {
        int unit_weight = reportInfo.getUnit_weight();
        String unitWeightStr = textUtil.getWeightUnit(unit_weight);
        String measure_history = textUtil.resolveString(R.string.report_measure_history);

        int measureHistoryHeight = drawSectionTitle(canvas, 83, 2073, measure_history, "");
        int weightTop = measureHistoryHeight + 2131;

        String weightIntro = textUtil.resolveString(R.string.report_weight);

        int weightHeight = drawChart(canvas, 150, weightTop, weightIntro, unitWeightStr,
                910, 150, unit_weight == 3,
                reportInfo.getReportChartWeight());
        int muscleTop = weightTop + weightHeight + 30;
        String muscleIntro = textUtil.resolveString(R.string.report_muscle_mass);
        int muscleHeight = drawChart(canvas, 150, muscleTop, muscleIntro,
                unitWeightStr, 910, 150, unit_weight == 3,
                reportInfo.getReportChartMuscleMass());

        int bodyFatTop = muscleTop + muscleHeight + 30;
        String fatIntro = textUtil.resolveString(R.string.report_body_fat_rate);
        int bodyFatHeight = drawChart(canvas, 150, bodyFatTop, fatIntro, "%",
                910, 150, unit_weight == 3, reportInfo.getReportChartBodyFat());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int chartWidth = 910;
        float marginHorizontal = chartWidth / 6f;
        int limitTop = bodyFatTop + bodyFatHeight;
        int left3 = 150;
        // The axis runs from 150 to 1158, past the chart's right edge at 1060, so it also spans
        // the value labels.
        int right3 = 1158;
        paint.setColor(ColorPalette.dimGray);
        paint.setStrokeWidth(2);
        canvas.drawLine(left3, limitTop, right3, limitTop, paint);
        float bottom = limitTop + 12.5f;
        paint.setColor(ColorPalette.gray);
        paint.setTextSize(28);
        // The axis line is drawn before this check. A missing weight chart or record list leaves
        // the axis with no dates.
        if (reportInfo.getReportChartWeight() == null) return;
        List<ICERReportChartParamsInfo> chartParamsInfos = reportInfo.getReportChartWeight().getListParams();
        if (chartParamsInfos == null) return;
        ArrayList<ICERReportChartParamsInfo> mTemp = new ArrayList<>();
        for (int i = chartParamsInfos.size() - 1; i >= 0; i--) {
            ICERReportChartParamsInfo iceReportChartParamsInfo = chartParamsInfos.get(i);
            mTemp.add(0, iceReportChartParamsInfo);
            if (mTemp.size() >= 7) {
                break;
            }
        }
        // Uses the same right-aligned last-seven selection as drawChart: three records give
        // dataIndex 4, so their dates go at positions 4, 5 and 6.
        int dataIndex = 7 - mTemp.size();
        for (int i = 0; i < mTemp.size(); i++) {
            String date = CalculateUtil.formatChartDate(language, mTemp.get(i).getTime());
            // The date text starts at the column's x rather than being centered on it. All paints
            // in this file keep the default left alignment.
            drawTextCentered(canvas, date, (int) ((dataIndex + i) * marginHorizontal + left3),
                    (int) bottom, paint);
        }
    }

    /**
     * Draws a filled bar across three equal segments whose bounds come from standardValues, with
     * the result text at the bar's end. When standardWeight is not -1, the value is first turned
     * into a percentage of it. A value above the last threshold fills all three segments.
     */
    public void drawRangeBar(Canvas canvas, int marginLeft, int marginTop, int segmentWidth, double standardWeight, double currentValue, String result, List<Double> standardValues) {
        // half of the 38px bar height, used for the rounded end
        float rectWidth = 38 / 2f;
        if (standardWeight != -1) {
            currentValue = currentValue / standardWeight * 100;
        }
        float currentRange;
        if (currentValue > standardValues.get(standardValues.size() - 1)) {
            currentRange = segmentWidth * 3;
        } else {
            // Inside a segment, the bar grows in proportion. With thresholds 55, 85, 115 and 205,
            // a value of 100 and getScaleIndex returning 1, the length is 180 + 180 × 15 / 30 =
            // 270 px.
            int i_r = CalculateUtil.getScaleIndex(standardValues, currentValue);
            double r_len = standardValues.get(i_r + 1) - standardValues.get(i_r);
            currentRange = (float) (segmentWidth * i_r) + (float) (segmentWidth * (currentValue - standardValues.get(i_r)) / r_len);
        }
        // The length never drops below 19 px, so the rounded cap always shows even for very low
        // values.
        currentRange = currentRange < rectWidth ? rectWidth : currentRange;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(reportInfo.getTheme_color());
        paint.setStyle(Paint.Style.FILL);

        float barLeft = marginLeft;
        float barTop = marginTop;
        // The rectangle stops 19 px short of the length and a half-circle of radius 19 finishes
        // it, so the overall bar is exactly currentRange long.
        float barRight = barLeft + (currentRange - rectWidth);
        float barBottom = marginTop + 38;
        canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);
        canvas.drawArc(barRight - rectWidth, barTop, barRight + rectWidth, barBottom, -90, 180, true, paint);

        paint.setTextSize(30);
        paint.setFakeBoldText(true);
        paint.setLetterSpacing(0.05f);
        Rect measureText1 = measureTextWithPaint(result, paint);
        int txtYOffset = marginTop + (38 - measureText1.height()) / 2 + 2;

        // The text ends 9 px inside the bar's end. If that would start left of the bar, it is
        // placed 2 px inside the left edge instead.
        int txtXOffset = (int) (barLeft + currentRange - measureText1.width()) - 9;
        txtXOffset = txtXOffset < marginLeft ? marginLeft + 2 : txtXOffset;
        // Three passes: a 9 px white stroke as a halo over the bar, a 1 px grey stroke, then a
        // grey fill, which keeps the text readable on the theme color.
        paint.setStrokeWidth(9);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        drawTextCentered(canvas, result, txtXOffset, txtYOffset, paint);
        paint.setStrokeWidth(1);
        paint.setColor(ColorPalette.gray);
        paint.setStyle(Paint.Style.STROKE);
        drawTextCentered(canvas, result, txtXOffset, txtYOffset, paint);
        paint.setColor(ColorPalette.gray);
        paint.setStyle(Paint.Style.FILL);
        drawTextCentered(canvas, result, txtXOffset, txtYOffset, paint);
    }

    /**
     * Cells advance by width; only the last cell uses lastWidth. The call sites give three 180 px
     * cells and a 250 px cell.
     */
    public final void drawStackedLabels(Canvas canvas, int left, int top, int width, int lastWidth, int height, List<String> texts) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int currentLeft = left;
        for (int i = 0; i < texts.size(); i++) {
            Bitmap textBitmap2 = createCenteredTextBitmap(
                    i == texts.size() - 1 ? lastWidth : width,
                    height,
                    Color.TRANSPARENT,
                    texts.get(i),
                    isChinese() ? 38 : 32,
                    ColorPalette.gray,
                    false
            );
            drawBitmapAt(canvas, textBitmap2, currentLeft, top, true);
            currentLeft += width;
        }
    }

    public final void drawLabelColumn(Canvas canvas, int left, int top, int width, int height,
                                      List<String> texts) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int currentTop = top;
        for (int i = 0; i < texts.size(); i++) {
            // Label cells use 38 px text for Chinese and 27 px otherwise, so longer labels fit the
            // 230 px column.
            Bitmap textBitmap = createCenteredTextBitmap(
                    width,
                    height,
                    Color.TRANSPARENT,
                    texts.get(i),
                    isChinese() ? 38 : 27,
                    ColorPalette.gray,
                    false
            );
            drawBitmapAt(canvas, textBitmap, left, currentTop, true);
            currentTop += height;
        }
    }

    public final void drawValueColumn(Canvas canvas, int left, int top, int width, int height,
                                      List<String> texts, int unit_weight) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int currentTop = top;
        // Weight unit code 3 gets 30 px text instead of 36, as its values can run longer.
        int textSize = unit_weight == 3 ? 30 : 36;
        for (int i = 0; i < texts.size(); i++) {
            Bitmap textBitmap = createCenteredTextBitmap(
                    width,
                    height,
                    Color.TRANSPARENT,
                    texts.get(i),
                    textSize,
                    ColorPalette.gray,
                    false
            );
            drawBitmapAt(canvas, textBitmap, left, currentTop, true);
            currentTop += height;
        }
    }

    /**
     * Draws the bitmap at its own size with its top-left at the given point. A null bitmap is
     * ignored. With autoRecycle true the bitmap is recycled at once, so callers that draw one
     * bitmap twice pass false the first time.
     */
    public void drawBitmapAt(Canvas canvas, Bitmap bitmap, int toLeft, int toTop, boolean autoRecycle) {
        if (bitmap != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, createRect(0, 0, bitmap.getWidth(), bitmap.getHeight()), createRect(toLeft, toTop, bitmap.getWidth(), bitmap.getHeight()), paint);
            if (autoRecycle) bitmap.recycle();
        }
    }

    /**
     * Measures the text with a plain paint of the same size, ignoring bold or letter spacing on
     * the given paint. The baseline is top plus the text height minus the gap between the glyph
     * box's center and the font box's center. x is the text's left edge.
     */
    public final void drawTextCentered(Canvas canvas, String text, int left, int top, Paint paint) {
        Rect bounds = measureText(text, (int) paint.getTextSize(), false);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fmBottom = fm.bottom;
        float offset = (fmBottom - fm.top) / 2 - fmBottom;
        float centerOffset = bounds.centerY() + offset;
        canvas.drawText(text, left, top + bounds.height() - centerOffset, paint);
    }

    /**
     * Same placement as drawTextCentered but with bounds the caller measured. Bounds taken at
     * another size or weight than the paint shift the text vertically.
     */
    public final void drawTextWithBounds(Canvas canvas, String text, int left, int top, Paint paint, Rect boundsRect) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fmBottom = fm.bottom;
        float offset = (fmBottom - fm.top) / 2 - fmBottom;
        float centerOffset = boundsRect.centerY() + offset;
        canvas.drawText(text, left, top + boundsRect.height() - centerOffset, paint);
    }

    /**
     * Simplified key card with three right-aligned captions (main, percent unit, evaluation) split
     * by two gradient rules, each with a diamond. Height is three caption heights plus 76; a 30 px
     * caption gives 166.
     */
    public Bitmap createSimplicityMassBadge(Boolean isFat) {
        String mainText = isFat ? textUtil.resolveString(R.string.report_fat_mass) : textUtil.resolveString(R.string.report_muscle_mass);
        String percentText = textUtil.resolveString(R.string.report_unit_percent);
        String evaluateText = textUtil.resolveString(R.string.report_evaluate);
        int textSize = 30;
        int diamondSize = 12;

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap diamond = loadScaledResource(R.drawable.icon_diamond, diamondSize);
        Rect mainBounds = measureText(mainText, textSize, false);
        Rect percentBounds = measureText(percentText, textSize, false);
        Rect evaluateBounds = measureText(evaluateText, textSize, false);

        int maxTextWidth = Math.max(mainBounds.width(), evaluateBounds.width());
        maxTextWidth = Math.max(percentBounds.width(), maxTextWidth);
        int width = maxTextWidth + 52;
        int height = (int) (mainBounds.height() * 1.0 * 3.0 + 72 + 4);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(ColorPalette.snow);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 8, 8, paint);

        paint.setColor(ColorPalette.gray);
        paint.setTextSize(textSize);
        int textRight = maxTextWidth + 32;
        drawTextCentered(canvas, mainText, textRight - mainBounds.width(), 12, paint);

        int barY = (int) (24 + mainBounds.height() * 1.0);
        int barX = textRight - maxTextWidth;
        LinearGradient gradient = new LinearGradient(0, 0, width, 0, ColorPalette.gray,
                ColorPalette.grayAlpha15, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRoundRect(new RectF(barX, barY, textRight, barY + 2), 2, 2, paint);
        paint.setShader(null);
        int diamondX = barX - 8;
        // The diamond is drawn here without recycling because the second rule draws it again; that
        // second draw recycles it.
        drawBitmapAt(canvas, diamond, diamondX, barY - 5, false);

        paint.setTextSize(textSize);
        drawTextCentered(canvas, percentText, textRight - percentBounds.width(), barY + 14, paint);

        // The second rule sits 26 px plus one caption height below the first, leaving room for the
        // percent caption drawn at barY + 14.
        int barY2 = (int) (barY + 26 + percentBounds.height() * 1.0);
        paint.setShader(gradient);
        canvas.drawRoundRect(new RectF(barX, barY2, textRight, barY2 + 2), 2, 2, paint);
        paint.setShader(null);
        drawBitmapAt(canvas, diamond, diamondX, barY2 - 5, true);

        paint.setTextSize(textSize);
        drawTextCentered(canvas, evaluateText, textRight - evaluateBounds.width(), barY2 + 14, paint);
        return bitmap;
    }

    /**
     * Lays the side-label overlay over the gender figure, both scaled to 908 px wide. It then
     * writes three rows per segment: amount with unit, rate with a percent sign, and evaluation
     * word. The overlay is recycled once drawn.
     */
    public Bitmap createSimplicitySegmentalBitmap(boolean isFat) {
        int unit_weight = reportInfo.getUnit_weight();
        String unit_w = textUtil.getWeightUnit(unit_weight);

        boolean user_gander = reportInfo.getUser_gander() == 23456;
        int resId = BitmapUtil.getSimplicityGenderIcon(user_gander);
        int resId2 = BitmapUtil.getSimplicityLeftRightIcon(isChinese());

        Bitmap bitmap = loadScaledResource(resId, 908);
        Bitmap bitmap_overlay = loadScaledResource(resId2, 908);

        Canvas canvas = new Canvas(bitmap);
        drawBitmapAt(canvas, bitmap_overlay, 0, 0, true);

        double left_arm_v = isFat ? reportInfo.getLeft_arm_fat_weight() : reportInfo.getLeft_arm_muscle_weight();
        double st_l = isFat ? reportInfo.getLeft_arm_fat_rate() : reportInfo.getLeft_arm_muscle_rate();

        double right_arm_v = isFat ? reportInfo.getRight_arm_fat_weight() : reportInfo.getRight_arm_muscle_weight();
        double st_r = isFat ? reportInfo.getRight_arm_fat_rate() : reportInfo.getRight_arm_muscle_rate();

        double center_v = isFat ? reportInfo.getTrunk_fat_weight() : reportInfo.getTrunk_muscle_weight();
        double trunk_rate = isFat ? reportInfo.getTrunk_fat_rate() : reportInfo.getTrunk_muscle_rate();

        double left_leg_v = isFat ? reportInfo.getLeft_leg_fat_weight() : reportInfo.getLeft_leg_muscle_weight();
        double v_l = isFat ? reportInfo.getLeft_leg_fat_rate() : reportInfo.getLeft_leg_muscle_rate();

        double right_leg_v = isFat ? reportInfo.getRight_leg_fat_weight() : reportInfo.getRight_leg_muscle_weight();
        double v_r = isFat ? reportInfo.getRight_leg_fat_rate() : reportInfo.getRight_leg_muscle_rate();

        List<String> fatHighEvaluations = textUtil.getFatHighEvaluations();
        // Evaluation words come from the same range lookup as in createSegmentalBitmap, so
        // findIndex must again stay within the evaluation list.
        String st_l_ = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), st_l));
        String st_r_ = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_arm(), st_r));
        String trunk_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), trunk_rate));
        String left_leg_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), v_l));
        String right_leg_evaluate = fatHighEvaluations.get(CalculateUtil.findIndex(isFat ? reportInfo.getRange_segmental_fat() : reportInfo.getRange_segmental_muscle_trunk_leg(), v_r));
        int rightEdge = bitmap.getWidth() - 2;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(38);
        textPaint.setColor(ColorPalette.gray);

        // Rows are about 62 px apart in three groups fixed to the figure image: arms from y 0,
        // trunk from 214 and legs from 428. Right-side texts are right-aligned 2 px inside the
        // figure's edge.
        drawTextCentered(canvas, ICERUnitConfig.formatValue(left_arm_v, unit_weight) + unit_w, 2, 0, textPaint);
        String rightWeight = ICERUnitConfig.formatValue(right_arm_v, unit_weight) + unit_w;
        drawTextCentered(canvas, rightWeight, rightEdge - measureText(rightWeight, 38, false).width(), 0, textPaint);

        drawTextCentered(canvas, ICERUnitConfig.formatValue(st_l, 6) + "%", 2, 68, textPaint);
        String rightRate = ICERUnitConfig.formatValue(st_r, 6) + "%";
        drawTextCentered(canvas, rightRate, rightEdge - measureText(rightRate, 38, false).width(), 68, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, st_l_, 2, 130, textPaint);
        drawTextCentered(canvas, st_r_, rightEdge - measureText(st_r_, 38, false).width(), 130, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(center_v, unit_weight) + unit_w, 2, 214, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(trunk_rate, 6) + "%", 2, 276, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, trunk_evaluate, 2, 339, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(left_leg_v, unit_weight) + unit_w, 2, 428, textPaint);
        String rightLeg = ICERUnitConfig.formatValue(right_leg_v, unit_weight) + unit_w;
        drawTextCentered(canvas, rightLeg, rightEdge - measureText(rightLeg, 38, false).width(), 428, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, ICERUnitConfig.formatValue(v_l, 6) + "%", 2, 490, textPaint);
        String fatG = ICERUnitConfig.formatValue(v_r, 6) + "%";
        drawTextCentered(canvas, fatG, rightEdge - measureText(fatG, 38, false).width(), 490, textPaint);

        textPaint.setTextSize(38);
        drawTextCentered(canvas, left_leg_evaluate, 2, 547, textPaint);
        drawTextCentered(canvas, right_leg_evaluate, rightEdge - measureText(right_leg_evaluate, 38, false).width(), 547, textPaint);

        return bitmap;
    }
}
