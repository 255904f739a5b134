/*
 * Holds one dictionary sense as plain mutable fields with a getter and setter for each. No
 * constructor sets anything, so every String starts as null until its setter is called.
 * DilogListAdapter reads the category, the definition and five of the relation fields.
 */
package com.dalnodex.offline.english.roman.dictionary.free.englishtienglish;

public class Utility {
    /**
     * Carried with the sense but not read by DilogListAdapter.
     */
    long id;
    /**
     * DilogListAdapter compares category with "n", "v", "a" and "r" to choose the label. It calls
     * length() on synonym, hyponym and hypernym, so those must be set to a non-null value, even if
     * empty, before the entry is shown.
     */
    String definition, category, synonym, hyponym, hypernym, instanceHyponym, instanceHypernym;
    /**
     * The holonym fields, like the meronym, instanceHyponym, instanceHypernym, similar, also and
     * members fields, are not read by DilogListAdapter.
     */
    String partHolonyms, memberHoloNyms, substanceHolonyms;
    String partMeronyms, nemberMeronym, substanceMeronyms;
    /**
     * DilogListAdapter also calls length() on examples and antoNyms, so these must be non-null
     * too; an empty string hides the matching section.
     */
    String examples, antoNyms, similar, also, members;

    public String getInstanceHypernym() {
        return instanceHypernym;
    }

    public void setInstanceHypernym(String instanceHypernym) {
        this.instanceHypernym = instanceHypernym;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public String getHyponym() {
        return hyponym;
    }

    public void setHyponym(String hyponym) {
        this.hyponym = hyponym;
    }

    public String getInstanceHyponym() {
        return instanceHyponym;
    }

    public void setInstanceHyponym(String instanceHyponym) {
        this.instanceHyponym = instanceHyponym;
    }

    public String getHypernym() {
        return hypernym;
    }

    public void setHypernym(String hypernym) {
        this.hypernym = hypernym;
    }

    public String getPartHolonyms() {
        return partHolonyms;
    }

    public void setPartHolonyms(String partHolonyms) {
        this.partHolonyms = partHolonyms;
    }

    public String getMemberHoloNyms() {
        return memberHoloNyms;
    }

    public void setMemberHoloNyms(String memberHoloNyms) {
        this.memberHoloNyms = memberHoloNyms;
    }

    public String getSubstanceHolonyms() {
        return substanceHolonyms;
    }

    public void setSubstanceHolonyms(String substanceHolonyms) {
        this.substanceHolonyms = substanceHolonyms;
    }

    public String getPartMeronyms() {
        return partMeronyms;
    }

    public void setPartMeronyms(String partMeronyms) {
        this.partMeronyms = partMeronyms;
    }

    /**
     * getMemberMeronym and setMemberMeronym read and write the field nemberMeronym.
     */
    public String getMemberMeronym() {
        return nemberMeronym;
    }

    public void setMemberMeronym(String nemberMeronym) {
        this.nemberMeronym = nemberMeronym;
    }

    public String getSubstanceMeronyms() {
        return substanceMeronyms;
    }

    public void setSubstanceMeronyms(String substanceMeronyms) {
        this.substanceMeronyms = substanceMeronyms;
    }

    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    /**
     * Returns antoNyms, which DilogListAdapter shows in the antonym section.
     */
    public String getAntoNyms() {
        return antoNyms;
    }

    public void setAntoNyms(String antoNyms) {
        this.antoNyms = antoNyms;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getAlso() {
        return also;
    }

    public void setAlso(String also) {
        this.also = also;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
