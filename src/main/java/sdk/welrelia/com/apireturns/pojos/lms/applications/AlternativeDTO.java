/*
 * Describes one answer alternative of a question as mapped by Gson from JSON keys: its id, text,
 * score, image link, correctness flag and use count, plus an image storage id. Equality, hashing
 * and the text form all work from the same six fields, so two equal objects also share a hash code
 * and print alike.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AlternativeDTO {

	@SerializedName("id")
	private Long id = null;

	@SerializedName("description")
	private String description = null;

	@SerializedName("score")
	private Integer score = null;

	@SerializedName("linkImage")
	private String linkImage = null;

	@SerializedName("correct")
	private Boolean correct = null;

	@SerializedName("numberOfUses")
	private Integer numberOfUses = null;
	
	/**
	 * Not part of equals, hashCode or toString, so two alternatives that differ only in this value
	 * compare equal and print the same.
	 */
	@SerializedName("imageStorageUUID")
	private String imageStorageUUID;

	/**
	 * The id of the alternative
	 **/
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The description of the alternative
	 **/
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The score given to the alternative
	 **/
	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	/**
	 * The URL of the image to be rendered on the alternative
	 **/
	public String getLinkImage() {
		return linkImage;
	}

	public void setLinkImage(String linkImage) {
		this.linkImage = linkImage;
	}

	/**
	 * If the alternative is correct
	 **/
	public Boolean getCorrect() {
		return correct;
	}

	public void setCorrect(Boolean correct) {
		this.correct = correct;
	}

	/**
	 * The number time this alternative was selected
	 **/
	public Integer getNumberOfUses() {
		return numberOfUses;
	}

	public void setNumberOfUses(Integer numberOfUses) {
		this.numberOfUses = numberOfUses;
	}

	/**
	 * The uuid of the Optional Image Storage
	 */
	public String getImageStorageUUID() {
		return imageStorageUUID;
	}

	public void setImageStorageUUID(String imageStorageUUID) {
		this.imageStorageUUID = imageStorageUUID;
	}

	/**
	 * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
	 * AlternativeDTO. Objects.equals lets fields that are null on both sides match.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		AlternativeDTO alternativeDTO = (AlternativeDTO) o;
		return Objects.equals(id, alternativeDTO.id)
				&& Objects.equals(description, alternativeDTO.description) && Objects.equals(score, alternativeDTO.score)
				&& Objects.equals(linkImage, alternativeDTO.linkImage) && Objects.equals(correct, alternativeDTO.correct)
				&& Objects.equals(numberOfUses, alternativeDTO.numberOfUses);
	}

	/**
	 * Folds each field's hash into a running total with seed 17 and multiplier 31, in the same
	 * field order as equals, so the result depends on that order. Null fields add 0, and int
	 * overflow simply wraps around without error.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + Objects.hashCode(id);
		result = 31 * result + Objects.hashCode(description);
		result = 31 * result + Objects.hashCode(score);
		result = 31 * result + Objects.hashCode(linkImage);
		result = 31 * result + Objects.hashCode(correct);
		result = 31 * result + Objects.hashCode(numberOfUses);
		return result;
	}

	/**
	 * Prints one field per line with a two-space indent; unset fields show as the word null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class AlternativeDTO {\n");

		sb.append("  id: ").append(id).append("\n");
		sb.append("  description: ").append(description).append("\n");
		sb.append("  score: ").append(score).append("\n");
		sb.append("  linkImage: ").append(linkImage).append("\n");
		sb.append("  correct: ").append(correct).append("\n");
		sb.append("  numberOfUses: ").append(numberOfUses).append("\n");
		sb.append("}\n");
		return sb.toString();
	}
}
