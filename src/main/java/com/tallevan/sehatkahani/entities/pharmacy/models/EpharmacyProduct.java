/*
 * Describes a pharmacy product read from JSON through Gson keys, stored as a Room row and passed
 * around as a Parcelable. Order limits arrive as a count plus an OrderLevelType id.
 * performPostProcessing turns them into units with getUnitsByLevel and starts orderedUnits at the
 * minimum, so the unit-based methods mean little until it has run. Size names come from
 * findOrderLevel. getUnitsBySize maps a name back to units, which setOrderedQuantity, stock, limit
 * and price methods use. Prices multiply the per-unit retailPrice by units, then pass it with the
 * whole-number discount to CurrencyUtils.applyDiscount. formatProduct and createGeneralProduct
 * round-trip a prescription text.
 */
package com.tallevan.sehatkahani.entities.pharmacy.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tallevan.sehatkahani.entities.pharmacy.types.OrderLevelType;
import com.tallevan.sehatkahani.utils.CurrencyUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A pharmacy product, and a cart row in the Room table medicine. Quantities are kept in units
 * (single tablets); a size (Unit, Strip, Packet, Carton) is a number of units given by
 * unitsInStrip, unitsInPacket and packetsInCarton. retailPrice and gst are per unit, discount is a
 * percentage. id is the local row id, 0 until the row is stored. A general product stands for a
 * prescribed generic medicine whose brand is still to be chosen.
 */
@Entity(tableName = "medicine")
public class EpharmacyProduct implements Parcelable {

    /**
     * formatProduct's text: generic name, weight, weight type, then the category in brackets.
     */
    private static final Pattern FORMATTED_PRODUCT = Pattern.compile("^(.+) (\\S+) (\\S+) \\((.+)\\)$");

    /**
     * This is the server's product id, separate from the local row id, and createSaleItem sends
     * it. General products carry an empty string here.
     */
    @SerializedName("ProductId")
    private String productId;
    @SerializedName("Name")
    private String name;
    @SerializedName("GenericName")
    private String genericName;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Category")
    private String category;
    @SerializedName("Description")
    private String description;
    @SerializedName("IsRx")
    private boolean isRx;
    @SerializedName("Weight")
    private String weight;
    @SerializedName("WeightType")
    private String weightType;
    @SerializedName("ExpiryType")
    private String expiryType;
    @SerializedName("Manufacturer")
    private String manufacturer;
    /**
     * Kept as text. getDiscountPercentage parses it and truncates toward zero, so "12.7" becomes
     * 12.
     */
    @SerializedName("Discount")
    private String discount;
    @SerializedName("MaxDiscount")
    private String maxDiscount;
    @SerializedName("TradePrice")
    private double tradePrice;
    @SerializedName("RetailPrice")
    private double retailPrice;
    @SerializedName("Gst")
    private double gst;
    /**
     * Counted in units. getStockBySize divides it by the units in a size.
     */
    @SerializedName("TotalStock")
    private int totalStock;
    /**
     * This counts units per packet, not strips per packet. getStripsInPacket divides it by
     * unitsInStrip, and a carton holds unitsInPacket times packetsInCarton units.
     */
    @SerializedName("UnitsInPacket")
    private int unitsInPacket;
    @SerializedName("UnitsInStrip")
    private int unitsInStrip;
    @SerializedName("PacketsInCarton")
    private int packetsInCarton;
    @SerializedName("Precautions")
    private String precautions;
    @SerializedName("SideEffects")
    private String sideEffects;
    @SerializedName("Indication")
    private String indication;
    /**
     * A count of the size named by the matching type id. For example, maxOrderLevel 3 of type
     * Packet with unitsInPacket 30 gives maxOrderUnits 90.
     */
    @SerializedName("MaxOrderLevel")
    private int maxOrderLevel;
    @SerializedName("MaxOrderLevelType")
    private int maxOrderLevelType;
    @SerializedName("MinOrderLevel")
    private int minOrderLevel;
    @SerializedName("MinOrderLevelType")
    private int minOrderLevelType;
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * These three unit fields are filled by performPostProcessing or the setters, not by the
     * order-level fields directly.
     */
    private int orderedUnits;
    private int maxOrderUnits;
    private int minOrderUnits;
    private boolean isGeneral;

    /**
     * Column order of the medicine table.
     */
    public EpharmacyProduct(String productId, String name, String genericName, String imageUrl, String category,
                            String description, boolean isRx, String weight, String weightType, String expiryType,
                            String manufacturer, String discount, String maxDiscount, double tradePrice,
                            double retailPrice, double gst, int totalStock, int unitsInPacket, int unitsInStrip,
                            int packetsInCarton, String precautions, String sideEffects, String indication,
                            int maxOrderLevel, int maxOrderLevelType, int minOrderLevel, int minOrderLevelType,
                            int id, int orderedUnits, int maxOrderUnits, int minOrderUnits, boolean isGeneral) {
        this.productId = productId;
        this.name = name;
        this.genericName = genericName;
        this.imageUrl = imageUrl;
        this.category = category;
        this.description = description;
        this.isRx = isRx;
        this.weight = weight;
        this.weightType = weightType;
        this.expiryType = expiryType;
        this.manufacturer = manufacturer;
        this.discount = discount;
        this.maxDiscount = maxDiscount;
        this.tradePrice = tradePrice;
        this.retailPrice = retailPrice;
        this.gst = gst;
        this.totalStock = totalStock;
        this.unitsInPacket = unitsInPacket;
        this.unitsInStrip = unitsInStrip;
        this.packetsInCarton = packetsInCarton;
        this.precautions = precautions;
        this.sideEffects = sideEffects;
        this.indication = indication;
        this.maxOrderLevel = maxOrderLevel;
        this.maxOrderLevelType = maxOrderLevelType;
        this.minOrderLevel = minOrderLevel;
        this.minOrderLevelType = minOrderLevelType;
        this.id = id;
        this.orderedUnits = orderedUnits;
        this.maxOrderUnits = maxOrderUnits;
        this.minOrderUnits = minOrderUnits;
        this.isGeneral = isGeneral;
    }

    /**
     * A general product (also the list's loading placeholder). Texts not given are empty.
     */
    @Ignore
    public EpharmacyProduct(String name, String genericName, boolean isRx) {
        // Every count and size is 0, imageUrl is null and isGeneral is true. As a result
        // getUnitsByLevel gives 1 for Unit and 0 for every other size, and calculateSizes depends
        // on the order-level type ids, which are 0 here.
        this("", name, genericName, null, "", "", isRx, "", "", "", "", "", "", 0, 0, 0, 0, 0, 0, 0,
                "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, true);
    }

    protected EpharmacyProduct(Parcel in) {
        productId = in.readString();
        name = in.readString();
        genericName = in.readString();
        imageUrl = in.readString();
        category = in.readString();
        description = in.readString();
        isRx = in.readByte() != 0;
        weight = in.readString();
        weightType = in.readString();
        expiryType = in.readString();
        manufacturer = in.readString();
        discount = in.readString();
        maxDiscount = in.readString();
        tradePrice = in.readDouble();
        retailPrice = in.readDouble();
        gst = in.readDouble();
        totalStock = in.readInt();
        unitsInPacket = in.readInt();
        unitsInStrip = in.readInt();
        packetsInCarton = in.readInt();
        precautions = in.readString();
        sideEffects = in.readString();
        indication = in.readString();
        maxOrderLevel = in.readInt();
        maxOrderLevelType = in.readInt();
        minOrderLevel = in.readInt();
        minOrderLevelType = in.readInt();
        id = in.readInt();
        orderedUnits = in.readInt();
        maxOrderUnits = in.readInt();
        minOrderUnits = in.readInt();
        isGeneral = in.readByte() != 0;
    }

    public static final Creator<EpharmacyProduct> CREATOR = new Creator<EpharmacyProduct>() {
        @Override
        public EpharmacyProduct createFromParcel(Parcel in) {
            return new EpharmacyProduct(in);
        }

        @Override
        public EpharmacyProduct[] newArray(int size) {
            return new EpharmacyProduct[size];
        }
    };

    /**
     * Builds the general product for a prescribed medicine written by formatProduct, for example
     * "Paracetamol 500 mg (Tablet)". Returns null for any other text.
     */
    public static EpharmacyProduct createGeneralProduct(String formattedProduct) {
        if (formattedProduct == null) return null;
        // The whole trimmed text must match. For "Paracetamol 500 mg (Tablet)" the groups are
        // "Paracetamol", "500", "mg" and "Tablet". The greedy first group keeps a name with spaces
        // whole, so "Vitamin C 500 mg (Tablet)" gives the name "Vitamin C". A weight or weight
        // type that contains a space would instead push words into the name.
        Matcher matcher = FORMATTED_PRODUCT.matcher(formattedProduct.trim());
        if (!matcher.matches()) return null;
        // The text becomes the generic name while the display name stays empty. isRx is false,
        // because the formatted text does not record it.
        EpharmacyProduct product = new EpharmacyProduct("", matcher.group(1), false);
        product.weight = matcher.group(2);
        product.weightType = matcher.group(3);
        product.category = matcher.group(4);
        return product;
    }

    /**
     * Fills the order limits in units from the order levels, and starts each product at its
     * minimum order. A null list gives an empty one.
     */
    public static List<EpharmacyProduct> performPostProcessing(List<EpharmacyProduct> products) {
        // A new list is returned, but it holds the same product objects, which are changed in
        // place.
        List<EpharmacyProduct> result = new ArrayList<>();
        if (products == null) return result;
        for (EpharmacyProduct product : products) {
            // For example, minOrderLevel 2 of type Strip with unitsInStrip 10 gives minOrderUnits
            // 20, and orderedUnits starts at 20. An unknown type id gives 0 units.
            product.minOrderUnits = product.minOrderLevel * product.getUnitsByLevel(product.minOrderLevelType);
            product.maxOrderUnits = product.maxOrderLevel * product.getUnitsByLevel(product.maxOrderLevelType);
            product.orderedUnits = product.minOrderUnits;
            result.add(product);
        }
        return result;
    }

    /**
     * Units in one item of the given OrderLevelType id; 0 for an unknown id or a size the product
     * does not come in.
     */
    private int getUnitsByLevel(int levelType) {
        if (levelType == OrderLevelType.UNIT.id) return 1;
        if (levelType == OrderLevelType.STRIP.id) return unitsInStrip;
        if (levelType == OrderLevelType.PACKET.id) return unitsInPacket;
        // A carton is counted through its packets, so a product with packetsInCarton 0 has no
        // carton size.
        if (levelType == OrderLevelType.CARTON.id) return unitsInPacket * packetsInCarton;
        return 0;
    }

    /**
     * Matches by exact, case-sensitive name, so "strip" or a null size finds no type and gives 0.
     */
    private int getUnitsBySize(String size) {
        for (OrderLevelType type : OrderLevelType.values()) {
            if (findOrderLevel(type.id).equals(size)) return getUnitsByLevel(type.id);
        }
        return 0;
    }

    /**
     * The size name of an OrderLevelType id, for example 2 gives "Strip". Unknown ids give "".
     */
    public String findOrderLevel(int levelType) {
        for (OrderLevelType type : OrderLevelType.values()) {
            if (type.id == levelType) {
                // Locale.ENGLISH keeps the lowercasing of enum names independent of the device
                // language. For example "STRIP" becomes "strip" and then "Strip".
                String lower = type.name().toLowerCase(Locale.ENGLISH);
                return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
            }
        }
        return "";
    }

    public String findMinOrderLevelType() {
        return findOrderLevel(minOrderLevelType);
    }

    /**
     * The sizes that can be ordered, from the minimum order level up to the maximum one, leaving
     * out sizes the product does not come in.
     */
    public String[] calculateSizes() {
        List<String> sizes = new ArrayList<>();
        for (OrderLevelType type : OrderLevelType.values()) {
            // The filter compares type ids, so which sizes count as "between" the minimum and the
            // maximum depends on the numeric ids. The list follows the order of values(). For
            // example, with a Strip minimum, a Carton maximum and packetsInCarton 0, Carton is
            // left out.
            if (type.id >= minOrderLevelType && type.id <= maxOrderLevelType && getUnitsByLevel(type.id) > 0) {
                sizes.add(findOrderLevel(type.id));
            }
        }
        return sizes.toArray(new String[0]);
    }

    /**
     * A product with no strip size is sold by single units only.
     */
    public boolean isUnitProduct() {
        return unitsInStrip == 0;
    }

    /**
     * Whole items of the size that the stock holds; 0 for an unknown size.
     */
    public int getStockBySize(String size) {
        int units = getUnitsBySize(size);
        // Integer division rounds down. For example, 25 units of stock with 10 units in a strip
        // gives 2 strips.
        return units == 0 ? 0 : totalStock / units;
    }

    public int getMaxOrderAmountBySize(String size) {
        int units = getUnitsBySize(size);
        // Rounds down the same way. For example, maxOrderUnits 90 in packets of 30 gives 3, and in
        // strips of 20 it gives 4.
        return units == 0 ? 0 : maxOrderUnits / units;
    }

    /**
     * Returns the count of the minimum size, not a number of units.
     */
    public int getMinOrderAmount() {
        return minOrderLevel;
    }

    /**
     * For example, minimum order level 2 of type Strip gives "2 Strip".
     */
    public String getMinOrder() {
        return minOrderLevel + " " + findOrderLevel(minOrderLevelType);
    }

    public String getMaxOrder() {
        return maxOrderLevel + " " + findOrderLevel(maxOrderLevelType);
    }

    public String getCategoryInPacks(Context context) {
        return context.getString(R.string.category_in_packet, unitsInPacket, category);
    }

    public String getStripsInPacket(Context context) {
        // The zero check avoids dividing by zero for unit-only products. Otherwise integer
        // division applies, so 30 units per packet with 10 per strip gives 3.
        return context.getString(R.string.strips_in_packet, unitsInStrip == 0 ? 0 : unitsInPacket / unitsInStrip);
    }

    public String getTabletsInStrip(Context context) {
        return context.getString(R.string.units_in_strip, unitsInStrip);
    }

    public void setOrderedQuantity(String size, int count) {
        // An unknown size name sets the order to 0 units.
        orderedUnits = getUnitsBySize(size) * count;
    }

    /**
     * The ordered units in the largest size they fill exactly, for example 20 units with 10 in a
     * strip give "2 Strip".
     */
    public String getOrderedQuantity() {
        OrderLevelType[] types = OrderLevelType.values();
        // Walks values() from last to first and skips sizes with 0 units. For example, 25 units
        // with 10 in a strip does not divide evenly, so the walk falls through to "25 Unit". An
        // order of 0 units divides evenly by the first non-zero size it tries.
        for (int i = types.length - 1; i >= 0; i--) {
            int units = getUnitsByLevel(types[i].id);
            if (units > 0 && orderedUnits % units == 0) {
                return (orderedUnits / units) + " " + findOrderLevel(types[i].id);
            }
        }
        return orderedUnits + " " + findOrderLevel(OrderLevelType.UNIT.id);
    }

    /**
     * The discount text as a whole percentage; blank or unreadable text gives 0.
     */
    public int getDiscountPercentage() {
        try {
            // A null discount raises NullPointerException and text that is not a number raises
            // NumberFormatException; both give 0. The int cast truncates, so "-5.9" gives -5,
            // which makes hasDiscount false.
            return (int) Double.parseDouble(discount.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasDiscount() {
        return getDiscountPercentage() > 0;
    }

    public double getOriginalPrice() {
        return retailPrice;
    }

    public double getGstCharges() {
        return gst;
    }

    public double getPriceForType(String size, int count) {
        // For example, retailPrice 5.0 for size "Strip" with 10 units and count 2 gives 100.0. An
        // unknown size gives 0.
        return retailPrice * getUnitsBySize(size) * count;
    }

    public double getDiscountedPriceForType(String size, int count) {
        return CurrencyUtils.applyDiscount(getPriceForType(size, count), getDiscountPercentage());
    }

    public double getPriceForOrderedUnits() {
        // Uses the stored units directly, so the price follows whatever setOrderedQuantity or
        // setOrderedUnits last set.
        return retailPrice * orderedUnits;
    }

    public double getDiscountedPriceForOrderedUnits() {
        return CurrencyUtils.applyDiscount(getPriceForOrderedUnits(), getDiscountPercentage());
    }

    public double getMinOrderPrice() {
        return retailPrice * minOrderUnits;
    }

    public double getMinOrderDiscountedPrice() {
        return CurrencyUtils.applyDiscount(getMinOrderPrice(), getDiscountPercentage());
    }

    /**
     * For example "Paracetamol 500 mg (Tablet)"; createGeneralProduct reads this text back.
     */
    public String formatProduct() {
        // A null field appears as the text "null". Any field containing a space or parentheses can
        // stop createGeneralProduct from reading the text back the same way.
        return genericName + " " + weight + " " + weightType + " (" + category + ")";
    }

    public SaleItem createSaleItem() {
        // The sale line carries units, not the count of a size, along with the undiscounted unit
        // price and the truncated whole-number discount.
        return new SaleItem(productId, orderedUnits, retailPrice, getDiscountPercentage());
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRx() {
        return isRx;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightType() {
        return weightType;
    }

    public String getExpiryType() {
        return expiryType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public double getGst() {
        return gst;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public int getUnitsInPacket() {
        return unitsInPacket;
    }

    public int getUnitsInStrip() {
        return unitsInStrip;
    }

    public int getPacketsInCarton() {
        return packetsInCarton;
    }

    public String getPrecautions() {
        return precautions;
    }

    public String getSideEffects() {
        return sideEffects;
    }

    public String getIndication() {
        return indication;
    }

    public int getMaxOrderLevel() {
        return maxOrderLevel;
    }

    public int getMaxOrderLevelType() {
        return maxOrderLevelType;
    }

    public int getMinOrderLevel() {
        return minOrderLevel;
    }

    public int getMinOrderLevelType() {
        return minOrderLevelType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderedUnits() {
        return orderedUnits;
    }

    public void setOrderedUnits(int orderedUnits) {
        this.orderedUnits = orderedUnits;
    }

    public int getMaxOrderUnits() {
        return maxOrderUnits;
    }

    public int getMinOrderUnits() {
        return minOrderUnits;
    }

    public boolean isGeneral() {
        return isGeneral;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor, which is the column order.
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(genericName);
        dest.writeString(imageUrl);
        dest.writeString(category);
        dest.writeString(description);
        // Booleans are written as single bytes, and the Parcel constructor reads any non-zero byte
        // as true.
        dest.writeByte((byte) (isRx ? 1 : 0));
        dest.writeString(weight);
        dest.writeString(weightType);
        dest.writeString(expiryType);
        dest.writeString(manufacturer);
        dest.writeString(discount);
        dest.writeString(maxDiscount);
        dest.writeDouble(tradePrice);
        dest.writeDouble(retailPrice);
        dest.writeDouble(gst);
        dest.writeInt(totalStock);
        dest.writeInt(unitsInPacket);
        dest.writeInt(unitsInStrip);
        dest.writeInt(packetsInCarton);
        dest.writeString(precautions);
        dest.writeString(sideEffects);
        dest.writeString(indication);
        dest.writeInt(maxOrderLevel);
        dest.writeInt(maxOrderLevelType);
        dest.writeInt(minOrderLevel);
        dest.writeInt(minOrderLevelType);
        dest.writeInt(id);
        dest.writeInt(orderedUnits);
        dest.writeInt(maxOrderUnits);
        dest.writeInt(minOrderUnits);
        dest.writeByte((byte) (isGeneral ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One line of a sale: the product, the units ordered, the unit price and the discount
     * percentage.
     */
    public static class SaleItem {
        /**
         * The sale line is written with the server's keys: ProductId, Quantity, Price and
         * Discount.
         */
        @SerializedName("ProductId")
        private final String productId;
        @SerializedName("Quantity")
        private final int quantity;
        @SerializedName("Price")
        private final double price;
        @SerializedName("Discount")
        private final int discount;

        public SaleItem(String productId, int quantity, double price, int discount) {
            this.productId = productId;
            this.quantity = quantity;
            this.price = price;
            this.discount = discount;
        }
    }
}
