/*
 * Holds one group category entry (id, sort sequence, name, avatar string and an operation_time
 * int) with plain accessors and a debugging toString.
 */
package com.lantavan.struct;

public class GroupCategoryItem {
    private int category_id;
    private int sequence;
    private String name;
    private String category_avatar;
    private int operation_time;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_avatar() {
        return category_avatar;
    }

    public void setCategory_avatar(String category_avatar) {
        this.category_avatar = category_avatar;
    }

    public int getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(int operation_time) {
        this.operation_time = operation_time;
    }

    @Override
    public String toString() {
        // Wraps the two String fields in single quotes so empty values stay visible, and a null
        // name prints as 'null'. Example: id 3, sequence 1 and name Games give
        // GroupCategoryItem{category_id=3, sequence=1, name='Games', ...}.
        return "GroupCategoryItem{" +
                "category_id=" + category_id +
                ", sequence=" + sequence +
                ", name='" + name + '\'' +
                ", category_avatar='" + category_avatar + '\'' +
                ", operation_time=" + operation_time +
                '}';
    }
}
